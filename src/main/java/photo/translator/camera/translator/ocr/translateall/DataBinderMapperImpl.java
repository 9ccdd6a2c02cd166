/*
 * Turns an inflated layout root view into its generated data-binding class. getDataBinder maps the
 * layout resource id through layoutIds to a local id from 1 to 14. It then checks the root view's
 * tag against the one string expected for that layout before it builds the binding. A layout
 * missing from the table returns null, while a known layout with a missing or different tag
 * throws. collectDependencies hands back the library's base-adapters mapper as the only
 * dependency. The multi-view, tag and BR-id lookups here return null or 0.
 */
package photo.translator.camera.translator.ocr.translateall;

import android.util.SparseIntArray;
import android.view.View;

import app.databinding.ActivityAppLaunchBinding;
import app.databinding.ActivityDetailBinding;
import app.databinding.ActivityPurchaseBinding;
import app.databinding.CameraBinding;
import app.databinding.CameraFragmentBindingImpl;
import app.databinding.CropActivityBinding;
import app.databinding.FragmentExitDialogBinding;
import app.databinding.FragmentMainBinding;
import app.databinding.MenuItemBottomSheetBinding;
import app.databinding.FragmentRateUsExitDialogBinding;
import app.databinding.MainActivityBinding;
import app.databinding.ResultActivityBindingImpl;
import app.databinding.ResultBinding;
import app.databinding.SearchToolbarBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the local binding ids used in createDataBinder
    public static final SparseIntArray layoutIds = new SparseIntArray(14);

    static {
        // Local ids run densely from 1 to 14 so the switch below can branch on them. 0 stays free
        // because SparseIntArray.get returns 0 for a missing key, and that is how an unknown
        // layout is detected.
        layoutIds.put(R.layout.activity_app_launch, 1);
        layoutIds.put(R.layout.activity_camera, 2);
        layoutIds.put(R.layout.activity_crop_image, 3);
        layoutIds.put(R.layout.activity_detail, 4);
        layoutIds.put(R.layout.activity_language, 5);
        layoutIds.put(R.layout.activity_main, 6);
        layoutIds.put(R.layout.activity_purchase, 7);
        layoutIds.put(R.layout.activity_result, 8);
        layoutIds.put(R.layout.fragment_camera, 9);
        layoutIds.put(R.layout.fragment_detail, 10);
        layoutIds.put(R.layout.fragment_exit_dialog, 11);
        layoutIds.put(R.layout.fragment_main, 12);
        layoutIds.put(R.layout.fragment_menu_item_bottom_sheet, 13);
        layoutIds.put(R.layout.fragment_rate_us_exit_dialog, 14);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public final List collectDependencies() {
        // The capacity of 1 matches the single dependency added below.
        ArrayList list = new ArrayList(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.activity_crop_image gives 3 and builds CropActivityBinding. A
        // layout id absent from the table gives 0, fails the localId > 0 test and returns null
        // instead of throwing.
        int localId = layoutIds.get(layoutId);
        if (localId > 0) {
            // A matched layout must carry a tag. Without one the view cannot be checked, so this
            // is an error rather than a miss.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            switch(localId) {
                case 1:
                    // Each layout accepts exactly one tag string, ending in _0. Any other tag for
                    // a matched layout throws and reports the tag it received.
                    if ("layout/activity_app_launch_0".equals(tag)) {
                        return new ActivityAppLaunchBinding(view);
                    }

                    throw new IllegalArgumentException("The tag for activity_app_launch is invalid. Received: " + tag);
                case 2:
                    if ("layout/activity_camera_0".equals(tag)) {
                        return new CameraBinding(view);
                    }

                    throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
                case 3:
                    if ("layout/activity_crop_image_0".equals(tag)) {
                        return new CropActivityBinding(view);
                    }

                    throw new IllegalArgumentException("The tag for activity_crop_image is invalid. Received: " + tag);
                case 4:
                    if ("layout/activity_detail_0".equals(tag)) {
                        return new ActivityDetailBinding(view);
                    }

                    throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
                case 5:
                    // The binding class is picked by local id, not by name. Layout
                    // activity_language builds SearchToolbarBinding, and fragment_detail (id 10)
                    // builds ResultBinding.
                    if ("layout/activity_language_0".equals(tag)) {
                        return new SearchToolbarBinding(view);
                    }

                    throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
                case 6:
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainActivityBinding(view);
                    }

                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case 7:
                    if ("layout/activity_purchase_0".equals(tag)) {
                        return new ActivityPurchaseBinding(view);
                    }

                    throw new IllegalArgumentException("The tag for activity_purchase is invalid. Received: " + tag);
                case 8:
                    if ("layout/activity_result_0".equals(tag)) {
                        return new ResultActivityBindingImpl(view);
                    }

                    throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
                case 9:
                    if ("layout/fragment_camera_0".equals(tag)) {
                        return new CameraFragmentBindingImpl(view);
                    }

                    throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
                case 10:
                    if ("layout/fragment_detail_0".equals(tag)) {
                        return new ResultBinding(view);
                    }

                    throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
                case 11:
                    if ("layout/fragment_exit_dialog_0".equals(tag)) {
                        return new FragmentExitDialogBinding(view);
                    }

                    throw new IllegalArgumentException("The tag for fragment_exit_dialog is invalid. Received: " + tag);
                case 12:
                    if ("layout/fragment_main_0".equals(tag)) {
                        return new FragmentMainBinding(view);
                    }

                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                case 13:
                    if ("layout/fragment_menu_item_bottom_sheet_0".equals(tag)) {
                        return new MenuItemBottomSheetBinding(view);
                    }

                    throw new IllegalArgumentException("The tag for fragment_menu_item_bottom_sheet is invalid. Received: " + tag);
                case 14:
                    if ("layout/fragment_rate_us_exit_dialog_0".equals(tag)) {
                        return new FragmentRateUsExitDialogBinding(view);
                    }

                    throw new IllegalArgumentException("The tag for fragment_rate_us_exit_dialog is invalid. Received: " + tag);
                // layoutIds holds only the values 1 to 14, so this branch is reached only if the
                // table gains an id that has no case here.
                default:
                    return null;
            }
        } else {
            return null;
        }
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout of this app binds several root views.
        return null;
    }

    /**
     * Returns 0 for any tag, so a layout id is never found by tag string through this mapper.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Returns null for every id, so this mapper supplies no BR id names.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
