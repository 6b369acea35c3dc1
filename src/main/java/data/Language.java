/*
 * The two search directions, read by the pager through values(), so each constant gets one page.
 */
package data;

/**
 * A search direction; the ordinal is the page index of its tab.
 */
public enum Language {
    RUSSIAN_UZBEK,
    UZBEK_RUSSIAN
}
