/*
 * Stand-in for Realm's Case.
 */
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
