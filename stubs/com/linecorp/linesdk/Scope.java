// Stand-in for the LINE SDK (no registry here serves it): the permission scopes of a sign-in.
package com.linecorp.linesdk;

/**
 * An enum here, while the SDK's Scope is a class.
 */
public enum Scope {
    PROFILE
}
