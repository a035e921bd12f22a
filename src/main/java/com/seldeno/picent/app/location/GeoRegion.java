/*
 * A node in a country, province and city hierarchy that Gson reads from single-letter JSON keys.
 * Its Polygon or MultiPolygon geometry is kept as a raw JsonArray and parsed into nested lists on
 * every containment test. findByPoint walks the tree depth-first. It descends only into nodes
 * whose geometry contains the point, and stops at a city, at a listed code, or at a leaf.
 * Country-level nodes count as containing every point, so the root never rejects a point.
 */
package com.seldeno.picent.app.location;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeoRegion {

    public static final String LEVEL_COUNTRY = "country";
    public static final String LEVEL_PROVINCE = "province";
    public static final String LEVEL_CITY = "city";

    // 查找时不再向下细分的地区编码
    public static final List<String> DIRECT_CONTROLLED_CODES = Arrays.asList(
            "110000", "120000", "310000", "500000", "810000", "820000"
    );
    /**
     * Shared parser for turning each node's raw coordinates into typed lists during containment
     * tests.
     */
    private static final Gson GSON = new Gson();

    @SerializedName("c")
    private String code;
    @SerializedName("l")
    private String level;
    @SerializedName("n")
    private String name;
    @SerializedName("g")
    private Geometry geometry;
    @SerializedName("s")
    private List<GeoRegion> children = new ArrayList<>();

    public boolean containsPoint(double[] point) {
        // Country level is checked before geometry, so a country node with no geometry still
        // matches.
        if (level.equalsIgnoreCase(LEVEL_COUNTRY)) {
            return true;
        }
        if (geometry == null) {
            return false;
        }

        // Coordinates are re-parsed from JSON on every call. A type other than the two listed
        // falls through to false.
        if (geometry.getType2().equalsIgnoreCase(Geometry.TYPE_POLYGON)) {
            for (List<List<Double>> polygon: geometry.getPolygonCoordinates(GSON)) {
                if (PolygonUtils.isPointInPolygon(polygon, point)) {
                    return true;
                }
            }
        }
        else if (geometry.getType2().equalsIgnoreCase(Geometry.TYPE_MULTI_POLYGON)) {
            for (List<List<List<Double>>> polygon: geometry.getMultiPolygonCoordinates(GSON)) {
                // Each ring of each polygon is tested on its own, and the first ring that encloses
                // the point returns true.
                for (List<List<Double>> ring: polygon) {
                    if (PolygonUtils.isPointInPolygon(ring, point)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public GeoRegion findByPoint(double[] point) {
        if (containsPoint(point)) {
            if (level.equalsIgnoreCase(GeoRegion.LEVEL_CITY)){
                return this;
            }
            // A containing node with one of these codes is returned without looking at its
            // children, even though it is not city level.
            if (DIRECT_CONTROLLED_CODES.contains(code)) {
                return this;
            }

            if (children.isEmpty()) {
                return this;
            }

            // Children are tried in list order and the first match wins, so overlapping child
            // shapes resolve to the earlier one.
            for (GeoRegion s: children) {
                GeoRegion result = s.findByPoint(point);
                if (result != null) {
                    return result;
                }
            }
        }
        // Null either when this node misses the point or when it contains it but no child does.
        // For example, a province whose city polygons leave a gap returns null for a point in that
        // gap rather than itself.
        return null;
    }

    public String getCode() {
        return code;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public List<GeoRegion> getChildren() {
        return children;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildren(List<GeoRegion> children) {
        this.children = children;
    }

    public static class Geometry {
        public static final String TYPE_POLYGON = "Polygon";
        public static final String TYPE_MULTI_POLYGON = "MultiPolygon";

        /**
         * Both the short keys and the GeoJSON-style names are accepted for the same field.
         */
        @SerializedName(value = "t", alternate = "type")
        private String type;
        @SerializedName(value = "o", alternate = "coordinates")
        private JsonArray coordinates;

        public JsonArray getCoordinates() {
            return coordinates;
        }

        public List<List<List<List<Double>>>> getMultiPolygonCoordinates(Gson gson) {
            // Four levels deep: polygons, then rings, then points, then coordinate numbers.
            return gson.fromJson(coordinates, new TypeToken<List<List<List<List<Double>>>>>() {}.getType());
        }

        public List<List<List<Double>>> getPolygonCoordinates(Gson gson) {
            // Three levels deep: rings, then points, then coordinate numbers.
            return gson.fromJson(coordinates, new TypeToken<List<List<List<Double>>>>() {}.getType());
        }

        public String getType2() {
            return type;
        }

        public void setCoordinates(JsonArray coordinates) {
            this.coordinates = coordinates;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
