/*
 * Translates an alignment value into an integer code and applies it to the view through i1_2.Z.
 * Each constant from s2.b_2.a is compared in turn using s2.b_2.b, and the first match picks the
 * code. An alignment that matches none of them yields -1.
 */
package textalignment;

import android.view.View;

import e5.i1_2;

public final class TextAlignmentApplier implements TextAlignmentSetter {
    private final View view;

    public TextAlignmentApplier(View view) {
        this.view = view;
    }

    @Override
    public void applyAlignment(int alignment) {
        int value;
        // Comparisons go through s2.b_2.b rather than ==, so equality is whatever that method
        // defines.
        s2.b_2.a_2 types = s2.b_2.a;
        if (s2.b_2.b(alignment, types.a())) {
            value = 16;

        } else if (s2.b_2.b(alignment, types.b())) {
            value = 6;

        } else if (s2.b_2.b(alignment, types.c())) {
            value = 13;

        } else if (s2.b_2.b(alignment, types.d())) {
            value = 23;

        } else if (s2.b_2.b(alignment, types.e())) {
            value = 3;

        } else if (s2.b_2.b(alignment, types.f())) {
            value = 0;

        } else if (s2.b_2.b(alignment, types.g())) {
            value = 17;

        } else if (s2.b_2.b(alignment, types.h())) {
            value = 27;

        } else if (s2.b_2.b(alignment, types.i())) {
            value = 26;

        } else if (s2.b_2.b(alignment, types.j())) {
            value = 9;

        } else if (s2.b_2.b(alignment, types.k())) {
            value = 22;

        } else if (s2.b_2.b(alignment, types.l())) {
            value = 21;

        } else {
            // The last constant maps to 1; an unmatched value maps to -1 and is still passed on.
            value = s2.b_2.b(alignment, types.m()) ? 1 : -1;

        }
        i1_2.Z(this.view, value);
    }
}
