/*
 * Holds the views of one project row and the Project bound to it. The constructor assigns each
 * view once, and after that the view fields are final and cannot change. getProject returns
 * mProject as it stands, which stays null until something assigns it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Base binding of R.layout.recycler_view_project_item, as the data-binding compiler would write it
 * (Java, so Kotlin callers see getProject/setProject as the property project).
 */
public abstract class RecyclerViewProjectItemBinding extends ViewDataBinding {
    public final Button menuButton;
    public final TextView mboundView1;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public final TextView msubtitleNumberText;
    public final ShapeableImageView mthumbnail;
    /**
     * Protected rather than private, so a subclass's setProject can store the project here for
     * getProject to return.
     */
    protected Project mProject;

    protected RecyclerViewProjectItemBinding(DataBindingComponent bindingComponent, View root,
            Button menuButton, TextView mboundView1, TextView mboundView2, TextView mboundView3,
            TextView msubtitleNumberText, ShapeableImageView mthumbnail) {
        // The third argument, 0, goes to ViewDataBinding unchanged, and each final view field
        // below must be assigned before the constructor returns.
        super(bindingComponent, root, 0);
        this.menuButton = menuButton;
        this.mboundView1 = mboundView1;
        this.mboundView2 = mboundView2;
        this.mboundView3 = mboundView3;
        this.msubtitleNumberText = msubtitleNumberText;
        this.mthumbnail = mthumbnail;
    }

    public Project getProject() {
        return mProject;
    }

    public abstract void setProject(Project project);
}
