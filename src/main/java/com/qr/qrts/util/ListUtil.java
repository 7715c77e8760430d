/*
 * Splits a list into consecutive chunks of a given size, each copied into a separate ArrayList.
 */
package com.qr.qrts.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    /**
     * 按 size 个一组拆分，最后一组可能不足 size 个；每组都是 ArrayList
     */
    public static <T> List<List<T>> split(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        // size must be positive. For example, 5 items with size 2 give the ranges [0,2), [2,4) and
        // [4,5). An empty list gives an empty result.
        for (int i = 0; i < list.size(); i += size) {
            // Copying the subList detaches each chunk from the source list, so later changes to
            // the source do not reach the result.
            result.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return result;
    }
}
