/*
 * Abstract data-binding base for a form with name and email inputs. Each input is paired with its
 * TextInputLayout, alongside a NewsletterView, a status text and a LinearLayout container. A
 * concrete subclass passes the resolved views to the protected constructor, which initialises
 * ViewDataBinding and then stores them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrivik.customeview.NewsletterView;

import androidx.databinding.ViewDataBinding;

public abstract class NewsletterFormBinding extends ViewDataBinding {
    public final TextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final TextInputEditText nameInput;

    public final TextInputLayout nameLayout;

    public final NewsletterView newsletterView;

    public final TextView statusText;

    public final LinearLayout contentContainer;

    /**
     * Each edit text and its layout are separate arguments, emailInput then emailLayout, and
     * likewise for name; a swap between the two TextInputEditText arguments still compiles.
     */
    protected NewsletterFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputEditText emailInput, TextInputLayout emailLayout, TextInputEditText nameInput,
        TextInputLayout nameLayout, NewsletterView newsletterView, TextView statusText,
        LinearLayout contentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.newsletterView = newsletterView;
        this.statusText = statusText;
        this.contentContainer = contentContainer;
    }
}
