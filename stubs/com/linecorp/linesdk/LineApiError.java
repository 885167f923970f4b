// Stand-in for the LINE SDK (no registry here serves it): why a sign-in failed.
package com.linecorp.linesdk;

import java.io.Serializable;

public class LineApiError implements Serializable {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
