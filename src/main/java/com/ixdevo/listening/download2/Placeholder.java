/*
 * Empty package-private class with no members or behavior.
 */
package com.ixdevo.listening.download2;

class Placeholder {
}
