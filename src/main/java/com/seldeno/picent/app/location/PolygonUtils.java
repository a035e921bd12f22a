/*
 * Decides whether a point lies inside a ring of [x, y] vertices by even-odd ray casting, with
 * point[0] as x and point[1] as y. The ring closes from its last vertex back to its first.
 */
package com.seldeno.picent.app.location;

import java.util.List;

public class PolygonUtils {
    private PolygonUtils() {
    }

    public static boolean isPointInPolygon(List<List<Double>> polygon, double[] point) {
        int c = 0;
        int n = polygon.size();
        List<Double> p1;
        List<Double> p2;
        for (int i = 0; i < n; i++) {
            p1 = polygon.get(i);
            p2 = polygon.get((i + 1) % n);
            if (p1.get(1) == p2.get(1)) {
                continue;
            }
            // The half-open range [min, max) counts a vertex shared by two edges only once.
            if (point[1] < Math.min(p1.get(1), p2.get(1))) {
                continue;
            }
            if (point[1] >= Math.max(p1.get(1), p2.get(1))) {
                continue;
            }
            // This is the x where the edge crosses the point's y. For edge (0,0)-(2,2) and point
            // (0.5,1) it gives 1 > 0.5, so it counts one crossing.
            if ((point[1] - p1.get(1)) * (p2.get(0) - p1.get(0)) / (p2.get(1) - p1.get(1)) + p1.get(0) > point[0]) {
                c++;
            }
        }

        return c % 2 == 1;
    }
}
