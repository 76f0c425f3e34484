package com.dorvilin.common.model.simple;

import java.io.Serializable;

/**
 * Base of the models sent as JSON.
 */
public class JSONModel implements Serializable {
}
