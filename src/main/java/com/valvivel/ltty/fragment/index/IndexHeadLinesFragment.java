/*
 * Declares an empty headlines fragment class with no members or behaviour.
 */
package com.valvivel.ltty.fragment.index;

public class IndexHeadLinesFragment {
}
