/*
 * Binds LocationPickerActivity's coordinate field, error view and delete button from a view tree,
 * routes delete clicks to deletePosition, and undoes all of this in unbind. It keeps the target
 * and the delete view so that unbind can clear the fields and detach the listener.
 */
package hu.soltavio.predeem.predeem.shop.pickup;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.predeem.R;

public class LocationPickerActivity_ViewBinding implements Unbinder {
  private LocationPickerActivity target;

  private View view2131230838;

  public LocationPickerActivity_ViewBinding(LocationPickerActivity target) {
    // The one-argument form searches the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public LocationPickerActivity_ViewBinding(final LocationPickerActivity target, View source) {
    this.target = target;

    View view;
    target.coordinatesText = Utils.findRequiredViewAsType(source, R.id.coordinates, "field 'coordinatesText'", EditText.class);
    target.coordinatesError = Utils.findRequiredView(source, R.id.coordinates_error, "field 'coordinatesError'");
    // The button itself is not stored on the activity; only this binding keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.delete, "method 'deletePosition'");
    view2131230838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deletePosition();
      }
    });
  }

  @Override
  public void unbind() {
    LocationPickerActivity target = this.target;
    // unbind may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatesText = null;
    target.coordinatesError = null;

    view2131230838.setOnClickListener(null);
    view2131230838 = null;
  }
}
