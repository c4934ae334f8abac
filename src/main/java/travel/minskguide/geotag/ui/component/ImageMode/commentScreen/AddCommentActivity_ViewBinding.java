/*
 * Finds AddCommentActivity's comment field and root layout by id in the inflated view and assigns
 * them to the activity's fields. unbind clears both. findRequiredViewAsType throws if an id is
 * missing or the view has a different type.
 */
package travel.minskguide.geotag.ui.component.ImageMode.commentScreen;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseActivity_ViewBinding;

public class AddCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddCommentActivity target;

  public AddCommentActivity_ViewBinding(AddCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AddCommentActivity target = this.target;
    // Nulling target on the first call makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtComment = null;
    target.root = null;

    super.unbind();
  }
}
