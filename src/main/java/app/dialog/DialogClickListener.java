/*
 * Handles clicks on the overlay's sheet buttons: kind 0 closes the dialog, and any other kind
 * flips the attribute mode between 5 and 6 and reapplies the window configuration.
 */
package app.dialog;

import com.sylazo.gamevortex.R;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
  public final int kind;
  public final OverlayDialog overlay;

  public DialogClickListener(OverlayDialog overlay, int kind) {
    this.kind = kind;
    this.overlay = overlay;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        {
          // Goes through the overlay's dismiss, which hands closing to the presenter.
          overlay.dismiss();
        }
        break;

      default:
        {
          // Toggles between mode 5 and mode 6
          DialogAttributes attributes = overlay.getAttributes();
          if (overlay.getAttributes().mode == 5) {
            attributes.mode = 6;
            overlay.attributes = attributes;
            overlay.applyWindowConfig();
            // Set after applyWindowConfig, so this outline replaces the one that config installed:
            // mode 6 gets rounded corners and mode 5 gets square ones.
            float radius =
                overlay.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_radius);
            RoundedOutlineProvider outline = new RoundedOutlineProvider(radius);
            overlay.root.setOutlineProvider(outline);
          } else {
            attributes.mode = 5;
            overlay.attributes = attributes;
            overlay.applyWindowConfig();
            float radius = 0.0F;
            RoundedOutlineProvider outline = new RoundedOutlineProvider(radius);
            overlay.root.setOutlineProvider(outline);
          }
          break;
        }
    }
  }
}
