/*
 * Voice media type whose equality ignores all state: any two Voice instances are equal and share
 * hash 1.
 */
package com.dorvilin.wxaccount.entity;

public class Voice extends Media {
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Voice)) return false;
        final Voice other = (Voice) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    /**
     * Narrowed to Voice so that equals, which asks the other object's canEqual, rejects any
     * non-Voice.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof Voice;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public String toString() {
        return "Voice()";
    }
}
