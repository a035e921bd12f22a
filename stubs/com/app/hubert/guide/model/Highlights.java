// Stand-in for NewbieGuide 2.x: the two kinds of HighLight (a view with padding, or a fixed RectF).
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

final class Highlights {

    private Highlights() {
    }

    static final class OfView implements HighLight {
        private final View view;
        private final Shape shape;
        private final int round;
        private final int padding;
        private final HighlightOptions options;

        OfView(View view, Shape shape, int round, int padding, HighlightOptions options) {
            this.view = view;
            this.shape = shape;
            this.round = round;
            this.padding = padding;
            this.options = options;
        }

        @Override
        public RectF getRectF(View target) {
            int[] viewLocation = new int[2];
            int[] targetLocation = new int[2];
            view.getLocationOnScreen(viewLocation);
            target.getLocationOnScreen(targetLocation);
            float left = viewLocation[0] - targetLocation[0];
            float top = viewLocation[1] - targetLocation[1];
            return new RectF(left - padding, top - padding,
                    left + view.getWidth() + padding, top + view.getHeight() + padding);
        }

        @Override
        public Shape getShape() {
            return shape;
        }

        @Override
        public int getRound() {
            return round;
        }

        @Override
        public HighlightOptions getOptions() {
            return options;
        }
    }

    static final class OfRectF implements HighLight {
        private final RectF rectF;
        private final Shape shape;
        private final int round;
        private final HighlightOptions options;

        OfRectF(RectF rectF, Shape shape, int round, HighlightOptions options) {
            this.rectF = rectF;
            this.shape = shape;
            this.round = round;
            this.options = options;
        }

        @Override
        public RectF getRectF(View target) {
            return new RectF(rectF);
        }

        @Override
        public Shape getShape() {
            return shape;
        }

        @Override
        public int getRound() {
            return round;
        }

        @Override
        public HighlightOptions getOptions() {
            return options;
        }
    }
}
