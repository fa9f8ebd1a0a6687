/*
 * Converts a string one character at a time through a fixed symbol table and joins the results.
 */
package com.ixdevo.listening.download2;

/**
 * Maps a string of substitute symbols back to digits and separators.
 */
public class SymbolCodec {

    /**
     * Characters missing from the table are dropped, so the output can be shorter than the input,
     * while one symbol yields two characters. Empty input gives an empty string, and a null
     * argument throws NullPointerException. A character outside the Basic Multilingual Plane
     * becomes two surrogates, neither of which matches a case.
     */
    public static String encode(String symbols) {
        String result = "";
        for (int i = 0; i < symbols.length(); i++) {
            char c = symbols.charAt(i);
            result = result + mapSymbol("" + c);
        }
        return result;
    }

    /**
     * Returns the text for one symbol; unknown symbols map to an empty string.
     */
    static String mapSymbol(String symbol) {
        String result = "";
        // A switch on a String compares with equals, so a case matches only exactly that
        // one-character string.
        switch (symbol) {
            case "@":
                result = "1";
                break;
            case "%":
                result = "7";
                break;
            case "V":
                result = "9";
                break;
            case "+":
                result = "6";
                break;
            case "¶":
                result = "0";
                break;
            case "#":
                result = "8";
                break;
            case "¾":
                result = "-2";
                break;
            case "\u00a5":
                result = "3";
                break;
            case "\u00ae":
                result = "2";
                break;
            case "\u01e7":
                result = "4";
                break;
            case "\u01fd":
                result = "5";
                break;
            case "Ŵ":
                result = "/";
                break;
            default:
                break;
        }
        return result;
    }
}
