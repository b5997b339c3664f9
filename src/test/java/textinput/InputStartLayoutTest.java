/*
 * Builds InputStartLayout from hand-made attribute sets under Robolectric and checks its prefix
 * text view and start icon button. build() turns an attribute set into the TintTypedArray the
 * layout's constructor takes. The tests cover attributes reaching the views, the layout going GONE
 * when nothing shows, icon click listeners, and prefix padding copied from the field's EditText.
 */
package textinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.textfield.TextInputLayout;
import com.ralnetia.ipcheck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class InputStartLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Its EditText f stays null unless a test assigns it before building the layout.
     */
    private final TextInputLayout field = new TextInputLayout(context);

    /** Builds the layout as a caller does, from attributes at indices 54 to 63. */
    private InputStartLayout build(AttributeSetBuilder set) {
        // Attributes are read by their index in this array, so the ids must sit at 54 to 63;
        // indices below 54 and 57 and 58 are left unset.
        int[] attrs = new int[64];
        attrs[54] = R.attr.prefixText;
        attrs[55] = R.attr.prefixTextAppearance;
        attrs[56] = R.attr.prefixTextColor;
        attrs[59] = R.attr.startIconCheckable;
        attrs[60] = R.attr.startIconContentDescription;
        attrs[61] = R.attr.startIconDrawable;
        attrs[62] = R.attr.startIconTint;
        attrs[63] = R.attr.startIconTintMode;
        return new InputStartLayout(field, TintTypedArray.obtainStyledAttributes(context, set.build(), attrs));
    }

    /**
     * Gives every attribute build() maps except prefixTextAppearance and startIconCheckable.
     */
    private InputStartLayout withPrefixAndIcon() {
        return build(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.prefixText, "$")
                .addAttribute(R.attr.prefixTextColor, "#ff0000")
                .addAttribute(R.attr.startIconDrawable, "@drawable/ic_launcher_foreground")
                .addAttribute(R.attr.startIconContentDescription, "Pay")
                .addAttribute(R.attr.startIconTint, "#00ff00")
                .addAttribute(R.attr.startIconTintMode, "src_in"));
    }

    @Test
    public void prefixAndIconFromAttributesShow() {
        InputStartLayout layout = withPrefixAndIcon();
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.VISIBLE, layout.startIconView.getVisibility());
        assertEquals(View.VISIBLE, layout.prefixTextView.getVisibility());
        assertEquals("$", layout.prefixTextView.getText().toString());
        // "#ff0000" has no alpha digits, so it parses as opaque red, 0xffff0000.
        assertEquals(0xffff0000, layout.prefixTextView.getCurrentTextColor());
        assertEquals("Pay", layout.startIconView.getContentDescription().toString());
        // No startIconCheckable was given, yet the icon is expected to be checkable, and with no
        // click listener it must be neither clickable nor focusable.
        assertTrue(layout.startIconView.isCheckable());
        assertFalse(layout.startIconView.isClickable());
        assertFalse(layout.startIconView.isFocusable());
    }

    @Test
    public void hiddenIconAndPrefix() {
        assertEquals(View.GONE, build(Robolectric.buildAttributeSet()).getVisibility());

        InputStartLayout layout = withPrefixAndIcon();
        // The listener is set first so the test can show that clearing the drawable also drops it
        // and the content description.
        layout.setStartIconOnClickListener(v -> { });
        layout.setStartIconDrawable(null);
        assertEquals(View.GONE, layout.startIconView.getVisibility());
        assertFalse(layout.startIconView.hasOnClickListeners());
        assertNull(layout.startIconView.getContentDescription());
        assertEquals(View.VISIBLE, layout.getVisibility());

        // A field write runs no code, so updateVisibility applies it; with the text hidden and the
        // icon gone, nothing is left to show.
        layout.textHidden = true;
        layout.updateVisibility();
        assertEquals(View.GONE, layout.prefixTextView.getVisibility());
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void clickListenerKeepsTheLongClickListener() {
        InputStartLayout layout = withPrefixAndIcon();
        boolean[] longClicked = {false};
        // The lambda's value is the assigned true, which the listener returns, so the long click
        // counts as handled if the later click listener left this one in place.
        layout.setStartIconOnLongClickListener(v -> longClicked[0] = true);
        layout.setStartIconOnClickListener(v -> { });
        assertTrue(layout.startIconView.isClickable());
        assertTrue(layout.startIconView.isFocusable());
        assertTrue(layout.startIconView.performLongClick());
        assertTrue(longClicked[0]);
    }

    @Test
    public void prefixPaddingFollowsTheEditText() {
        // Start 11, top 12, end 13, bottom 14, set before building so the layout has an EditText
        // to follow.
        field.f = new EditText(context);
        field.f.setPaddingRelative(11, 12, 13, 14);
        InputStartLayout layout = withPrefixAndIcon();
        int end = context.getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        layout.updatePrefixPadding();
        // While the icon shows, the prefix gets no start padding, end is the fixed dimension and
        // top and bottom copy the EditText's compound padding.
        assertEquals(0, layout.prefixTextView.getPaddingStart());
        assertEquals(field.f.getCompoundPaddingTop(), layout.prefixTextView.getPaddingTop());
        assertEquals(end, layout.prefixTextView.getPaddingEnd());
        assertEquals(field.f.getCompoundPaddingBottom(), layout.prefixTextView.getPaddingBottom());
        // Hiding the icon is expected to redo the padding without another updatePrefixPadding
        // call, giving the EditText's start of 11.
        layout.setStartIconVisible(false);
        assertEquals(11, layout.prefixTextView.getPaddingStart());
    }
}
