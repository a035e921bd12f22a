/*
 * Identifies a glyph by its character, style and font family. Segments, width and height are
 * carried along but play no part in hashCode or equals, so two glyphs that differ only in outline
 * or size count as the same key.
 */
package com.lansosdk.aex.layer;

import com.lansosdk.aex.layer.shape.GlyphShape;

import java.util.List;

public final class GlyphKey {
    private final List<GlyphShape> segments;
    private final char character;
    private final double width;
    private final double height;
    private final String fontFamily;
    private final String style;

    public GlyphKey(
            List<GlyphShape> segments,
            char character,
            double width,
            double height,
            String fontFamily,
            String style
    ) {
        this.segments = segments;
        this.character = character;
        this.width = width;
        this.height = height;
        this.fontFamily = fontFamily;
        this.style = style;
    }

    @Override
    public final int hashCode() {
        int code = character;
        String styleName = style;
        String familyName = fontFamily;

        // Uses the usual multiply-by-31 combination. For example, character 'A' (65) gives 65*961
        // = 62465, and 31 times the style hash plus the family hash are added to that. Style and
        // fontFamily must be non-null, because both are dereferenced here and in equals.
        return (code * 31 + styleName.hashCode()) * 31 + familyName.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GlyphKey)) {
            return false;
        }
        GlyphKey other = (GlyphKey) o;
        return character == other.character
                && style.equals(other.style)
                && fontFamily.equals(other.fontFamily);
    }
}
