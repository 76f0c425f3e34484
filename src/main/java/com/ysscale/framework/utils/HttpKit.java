/*
 * Reads a servlet request's whole body as one string and rethrows the checked IOException as an
 * UncheckedIOException, so callers need no throws clause.
 */
package com.ysscale.framework.utils;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.FileCopyUtils;

public class HttpKit {

    /**
     * Reads the whole request body as text.
     */
    public static String readData(HttpServletRequest request) {
        try {
            return FileCopyUtils.copyToString(request.getReader());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
