/*
 * Decides whether a launch rectangle's left edge falls on a known home-screen icon grid. The
 * constructor picks tables by brand: a "miui" brand gets one 1080-pixel table, any other brand
 * gets 1080, 720 and 540 tables. getAlignment looks up the current screen width and returns 0 when
 * the width has no table, 1 when any spec matches, and 2 when the width is known but no spec
 * matches.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;

/**
 * Vivo/Xiaomi device desktop APP location check.
 * For each screen width, an icon is considered aligned when its X starting point
 * minus the first cell offset is a multiple of the cell width.
 */
public class IconLocationChecker implements IconLocator {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "VivoXiaomiIconLocation";
    private final String brand;
    /**
     * Keyed by screen width in pixels, each entry holding candidate grids tried in insertion
     * order.
     */
    private final SparseArray<List<CellSpec>> cellsByDensity = new SparseArray<>();

    IconLocationChecker(String brand) {
        this.brand = brand;
        // Case-sensitive substring test; every brand without "miui" falls into the vivo branch.
        if (brand.contains("miui")) {// MIUI
            LinkedList<CellSpec> specs = new LinkedList<>();
            specs.add(new CellSpec(50, 203));
            specs.add(new CellSpec(76, 254));
            cellsByDensity.put(1080, specs);
        } else {// vivo
            LinkedList<CellSpec> specs1080 = new LinkedList<>();
            specs1080.add(new CellSpec(33, 256));
            specs1080.add(new CellSpec(36, 254));
            cellsByDensity.put(1080, specs1080);

            LinkedList<CellSpec> specs720 = new LinkedList<>();
            specs720.add(new CellSpec(23, 170));
            specs720.add(new CellSpec(15, 174));
            cellsByDensity.put(720, specs720);

            LinkedList<CellSpec> specs540 = new LinkedList<>();
            specs540.add(new CellSpec(6, 133));
            cellsByDensity.put(540, specs540);
        }
    }

    @Override
    public int getAlignment(Context context, Rect sourceBounds) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, sourceBounds}, this, patchRedirect, false, "344e4fad7e8b63c3a726f9ecb5b9272e");
        if (patchProxyResult != null) {
            return (int) patchProxyResult.result;
        }
        int result = 0;
        // sourceBounds must be non-null, or reading left throws.
        int x = sourceBounds.left;
        final int screenWidth = DeviceHardwareInfo.getScreenWidth(context);
        final int indexOfKey = cellsByDensity.indexOfKey(screenWidth);
        if (indexOfKey >= 0) {
            result = 2;
            final List<CellSpec> cellSpecs = cellsByDensity.get(screenWidth);
            for (CellSpec specs : cellSpecs) {
                final int firstCell = specs.firstCell;
                final int cellWidth = specs.cellWidth;
                final int i = x - firstCell;
                // The first matching spec wins. Example, miui at 1080: left 253 gives 253−50=203,
                // and 203%203=0, so 1; left 100 gives 50%203 and 24%254, both non-zero, so 2.
                if (i % cellWidth == 0) {
                    result = 1;
                    HostServices.logDebug(TAG + " -> " + this.brand +
                            ": cellWidth= " + cellWidth + " ,firstCell= " + firstCell);
                    break;
                }
            }
        }
        return result;
    }

    static class CellSpec {
        final int firstCell;
        final int cellWidth;

        CellSpec(int firstCell, int cellWidth) {
            this.firstCell = firstCell;
            this.cellWidth = cellWidth;
        }
    }
}
