/*
 * Text view that, each time a text appearance is applied, copies a line height from that
 * appearance into the view unless a boolean theme attribute turns this off.
 * resolveDimensionPixelSize tries the given attribute indices in order and returns the first
 * non-negative pixel size, following theme attribute references through the theme.
 */
package app.widget.text;

import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;

/**
 * TextView that takes its line height from its text appearance.
 */
public final class LineHeightTextView extends AppCompatTextView {


    public LineHeightTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static int resolveDimensionPixelSize(
            final Context context,
            final TypedArray attributes,
            final int... themeAttrs) {
        // -1 means nothing has been found yet. The loop stops at the first value of zero or more,
        // so with indices 1 and 2, a size at index 1 means index 2 is never read.
        int resolved = -1;
        for (int i = 0; i < themeAttrs.length && resolved < 0; ++i) {
            final int themeAttr = themeAttrs[i];
            final TypedValue value = new TypedValue();
            // A TYPE_ATTRIBUTE value holds a theme attribute id in data, so that id is looked up
            // in the theme through a one-element array read at index 0.
            if (attributes.getValue(themeAttr, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                final TypedArray typedArray = context.getTheme()
                                                     .obtainStyledAttributes(new int[]{value.data});
                resolved =
                        typedArray.getDimensionPixelSize(
                                0, -1);
                typedArray.recycle();
            } else {
                resolved =
                        attributes.getDimensionPixelSize(themeAttr, -1);
            }
        }
        return resolved;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);

        // The flag defaults to true when the theme does not define it.
        final boolean shouldOverrideLineHeight = MaterialAttributes.resolveBoolean(
                context,
                2130969716,
                true
        );
        if (shouldOverrideLineHeight) {
            final TypedArray attributes =
                    context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
            // indices of the line height attributes in the text appearance array
            final int resolved =
                    resolveDimensionPixelSize(
                            getContext(),
                            attributes,
                            1,
                            2);
            attributes.recycle();
            // A negative result means neither attribute gave a size, and the current line height
            // is kept.
            if (resolved >= 0) {
                setLineHeight(resolved);
            }
        }
    }
}
