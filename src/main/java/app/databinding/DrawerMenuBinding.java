/*
 * Abstract data-binding base that holds the drawer menu's views in final fields, plus a mutable
 * DrawerViewModel variable. The constructor only stores the views it receives, so the subclass
 * that calls it must find them first and pass them in order. Nothing here assigns drawerViewModel,
 * so it stays null until some caller sets it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.ViewDataBinding;
import callbacks.DrawerViewModel;

public abstract class DrawerMenuBinding extends ViewDataBinding {

	public static final int defaultFlags = 0;

	/**
	 * Public and not final, so it can be replaced after construction; it is null until assigned.
	 */
	public DrawerViewModel drawerViewModel;

	/**
	 * The fields are numbered by their order within each type rather than named after layout ids,
	 * so the constructor's argument order is the only link from a field to its view.
	 */
	public final View topView;
	public final ImageView firstImage;
	public final ImageView secondImage;
	public final ImageView thirdImage;
	public final TextView firstText;
	public final ImageView fourthImage;
	public final ConstraintLayout firstLayout;
	public final ConstraintLayout secondLayout;
	public final ConstraintLayout thirdLayout;
	public final View divider;
	public final TextView secondText;
	public final TextView thirdText;
	public final TextView fourthText;
	public final ConstraintLayout fourthLayout;
	public final RadioButton firstRadioButton;
	public final RadioButton secondRadioButton;
	public final MaterialTextView firstMaterialText;
	public final MaterialTextView secondMaterialText;
	public final MaterialTextView thirdMaterialText;
	public final MaterialTextView fourthMaterialText;
	public final TextView fifthText;
	public final TextView sixthText;
	public final TextView seventhText;
	public final TextView eighthText;
	public final TextView ninthText;
	public final TextView tenthText;
	public final TextView eleventhText;
	public final TextView twelfthText;

	/**
	 * Each parameter goes to the field of the same name. There are long runs of ImageView,
	 * TextView, ConstraintLayout and MaterialTextView parameters, so a swapped argument still
	 * compiles and silently binds the wrong view.
	 */
	public DrawerMenuBinding(View view0, View topView, ImageView firstImage, ImageView secondImage,
			ImageView thirdImage, TextView firstText, ImageView fourthImage, ConstraintLayout firstLayout,
			ConstraintLayout secondLayout, ConstraintLayout thirdLayout, View divider, TextView secondText,
			TextView thirdText, TextView fourthText, ConstraintLayout fourthLayout, RadioButton firstRadioButton,
			RadioButton secondRadioButton, MaterialTextView firstMaterialText, MaterialTextView secondMaterialText,
			MaterialTextView thirdMaterialText, MaterialTextView fourthMaterialText, TextView fifthText,
			TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText, TextView tenthText,
			TextView eleventhText, TextView twelfthText) {
		// Passes view0 as the root with no binding component, and the 0 registers no observable
		// fields for this binding.
		super(null, view0, 0);
		this.topView = topView;
		this.firstImage = firstImage;
		this.secondImage = secondImage;
		this.thirdImage = thirdImage;
		this.firstText = firstText;
		this.fourthImage = fourthImage;
		this.firstLayout = firstLayout;
		this.secondLayout = secondLayout;
		this.thirdLayout = thirdLayout;
		this.divider = divider;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.fourthText = fourthText;
		this.fourthLayout = fourthLayout;
		this.firstRadioButton = firstRadioButton;
		this.secondRadioButton = secondRadioButton;
		this.firstMaterialText = firstMaterialText;
		this.secondMaterialText = secondMaterialText;
		this.thirdMaterialText = thirdMaterialText;
		this.fourthMaterialText = fourthMaterialText;
		this.fifthText = fifthText;
		this.sixthText = sixthText;
		this.seventhText = seventhText;
		this.eighthText = eighthText;
		this.ninthText = ninthText;
		this.tenthText = tenthText;
		this.eleventhText = eleventhText;
		this.twelfthText = twelfthText;
	}
}
