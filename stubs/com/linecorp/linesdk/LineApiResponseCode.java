// Stand-in for the LINE SDK (no registry here serves it): how a sign-in ended.
package com.linecorp.linesdk;

/**
 * The SDK defines more codes.
 */
public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
