/*
 * A horizontal strip placed at the start of a TextInputLayout, holding a checkable start icon
 * followed by a prefix text view. The constructor builds both views from styled attributes. Every
 * change to the icon's visibility goes through setStartIconVisible, which updates the prefix
 * padding and the strip's own visibility. updateVisibility shows the strip only when the icon or
 * the prefix is visible and then calls p on the input layout. The prefix padding is also
 * recomputed on every measure pass.
 */
package textinput;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.widget.e0_2;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ralnetia.ipcheck.R;

import viewcompat.ViewSupport;

@SuppressLint("ViewConstructor")
public final class InputStartLayout extends LinearLayout {
    /**
     * Kept so setStartIconOnClickListener can pass the current long-click listener to the helper
     * along with the click listener.
     */
    public View.OnLongClickListener startIconLongClickListener;
    /**
     * When true, the prefix is hidden even if prefixText is set; updateVisibility reads it.
     */
    public boolean textHidden;
    public final TextInputLayout inputLayout;
    public final CheckableImageButton startIconView;
    public final e0_2 prefixTextView;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    /**
     * Null when the attribute text is empty, so updateVisibility can treat empty and missing the
     * same way.
     */
    public CharSequence prefixText;

    public InputStartLayout(TextInputLayout inputLayout, TintTypedArray attributes) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;
        // The strip starts out GONE; updateVisibility below decides the final state.
        setVisibility(GONE);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        CheckableImageButton btn = (CheckableImageButton) inflater.inflate(R.layout.design_text_input_start_icon, this, false);
        this.startIconView = btn;
        IconViewHelper.prepareIcon(btn);
        this.prefixTextView = new e0_2(getContext(), null);
        // At a large font scale the icon's end margin is set to zero.
        if (resources.ResourceHelper.isLargeFontScale(getContext())) {
            viewcompat.MarginSupport.setMarginEnd((ViewGroup.MarginLayoutParams) btn.getLayoutParams(), 0);
        }
        // Null listeners are passed through the helpers so the icon starts with no listeners set.
        setStartIconOnClickListener(null);
        setStartIconOnLongClickListener(null);
        // The tint list and mode are read before the drawable, because setStartIconDrawable
        // applies them right away.
        if (attributes.hasValue(62)) {
            this.startIconTintList = resources.ResourceHelper.getColorStateList(getContext(), attributes, 62);
        }
        if (attributes.hasValue(63)) {
            this.startIconTintMode = internal.TintUtils.parseTintMode(attributes.j(63, -1), null);
        }
        if (attributes.hasValue(61)) {
            setStartIconDrawable(attributes.g(61));
            // The content description and checkable flag are applied only when a drawable
            // attribute is present.
            if (attributes.hasValue(60)) {
                setStartIconContentDescription(attributes.getText(60));
            }
            btn.setCheckable(attributes.getBoolean(59, true));
        }
        e0_2 prefixTV = this.prefixTextView;
        prefixTV.setVisibility(GONE);
        prefixTV.setId(R.id.textinput_prefix_text);
        prefixTV.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ViewSupport.AccessibilityImpl.setLiveRegion(prefixTV, ACCESSIBILITY_LIVE_REGION_POLITE);
        widgetcompat.TextViewSupport.setTextAppearance(prefixTV, attributes.l(55, 0));
        if (attributes.hasValue(56)) {
            prefixTV.setTextColor(attributes.getColorStateList(56));
        }
        CharSequence prefix = attributes.getText(54);
        // The view still receives the raw text, but an empty or missing prefix leaves prefixText
        // null, which keeps the view GONE.
        this.prefixText = TextUtils.isEmpty(prefix) ? null : prefix;
        prefixTV.setText(prefix);
        updateVisibility();
        // The icon is added before the prefix so it sits first at the start edge.
        addView(btn);
        addView(prefixTV);
    }

    public final void setStartIconContentDescription(CharSequence contentDescription) {
        // A reference comparison skips the setter when the same object is already set.
        if (this.startIconView.getContentDescription() != contentDescription) {
            this.startIconView.setContentDescription(contentDescription);
        }
    }

    public final void setStartIconDrawable(Drawable icon) {
        this.startIconView.setImageDrawable(icon);
        // A non-null icon gets the stored tint and is shown. A null icon hides the button and
        // clears its listeners and description, so a hidden icon keeps no handlers.
        if (icon != null) {
            IconViewHelper.applyIconTint(this.inputLayout, this.startIconView, this.startIconTintList, this.startIconTintMode);
            setStartIconVisible(true);
            IconViewHelper.refreshIconTint(this.inputLayout, this.startIconView, this.startIconTintList);
            return;
        }
        setStartIconVisible(false);
        setStartIconOnClickListener(null);
        setStartIconOnLongClickListener(null);
        setStartIconContentDescription(null);
    }

    public final void setStartIconVisible(boolean visible) {
        // Acts only when the visibility really changes, so repeated calls do not trigger padding
        // and layout updates.
        if (this.startIconView.getVisibility() == VISIBLE != visible) {
            this.startIconView.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        TextInputLayout textInputLayout = this.inputLayout;
        int startPadding = 0;
        TextView textView = textInputLayout.f;
        // Nothing is changed while inputLayout.f is null.
        if (textView == null) {
            return;
        }
        // Without a visible start icon the prefix takes over the text's start padding
        if (this.startIconView.getVisibility() != VISIBLE) {
            // Example: with the icon visible the prefix start padding is 0; with it hidden, a text
            // start padding of 16 px becomes the prefix's 16 px. Top and bottom padding come from
            // the text view's compound padding.
            startPadding = ViewSupport.PaddingImpl.getPaddingStart(textView);
        }
        e0_2 prefixTextView = this.prefixTextView;
        int topPadding = textView.getCompoundPaddingTop();
        Resources resources = getContext().getResources();
        int endPadding = resources.getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        int bottomPadding = textView.getCompoundPaddingBottom();
        ViewSupport.PaddingImpl.setPaddingRelative(prefixTextView, startPadding, topPadding, endPadding, bottomPadding);
    }

    public final void setStartIconOnClickListener(View.OnClickListener onClickListener) {
        IconViewHelper.setIconOnClickListener(this.startIconView, onClickListener, this.startIconLongClickListener);
    }

    public final void setStartIconOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        // Stored before the helper call so that a later click-listener change passes this listener
        // along.
        this.startIconLongClickListener = onLongClickListener;
        IconViewHelper.setIconOnLongClickListener(this.startIconView, onLongClickListener);
    }

    public final void updateVisibility() {
        int prefixVisibility;
        // Example: prefixText set, textHidden false and icon GONE give a visible prefix and a
        // visible strip; with prefixText null as well, the strip becomes GONE.
        if (this.prefixText == null || this.textHidden) {
            prefixVisibility = GONE;
        } else {
            prefixVisibility = VISIBLE;
        }
        // Hide the whole layout when neither the icon nor the prefix is shown
        boolean hidden = false;
        if (this.startIconView.getVisibility() != VISIBLE && prefixVisibility != VISIBLE) {
            hidden = true;
        }
        setVisibility(hidden ? GONE : VISIBLE);
        this.prefixTextView.setVisibility(prefixVisibility);
        // Called after each visibility update, whether or not anything changed.
        this.inputLayout.p();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Run after every measure pass so the prefix padding follows the text view's current
        // padding.
        updatePrefixPadding();
    }
}
