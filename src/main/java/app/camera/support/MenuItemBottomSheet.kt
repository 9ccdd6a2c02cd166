/*
 * Shows a bottom-sheet menu for one saved photo translation, passed in as JSON under the
 * "modelItem" argument. onCreateView stores that string and inflates the binding; onViewCreated
 * then decodes it with Gson into a PhotoTranslation, fills the title, a relative-time label and a
 * thumbnail, and gives each action button an ItemMenuClickListener holding the model.
 * setFavoriteIcon switches the star between filled and unfilled states and needs the binding, so
 * it only works once onCreateView has run.
 */
package app.camera.support

import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import app.databinding.MenuItemBottomSheetBinding
import app.common.AppUtils
import app.ui.BaseBottomSheet
import app.translation.ui.TranslationViewModel
import photo.translator.camera.translator.ocr.translateall.R
import photo.translator.camera.translator.ocr.translateall.db.PhotoTranslation
import com.google.gson.Gson
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class MenuItemBottomSheet : BaseBottomSheet() {
    /**
     * Assigned in onCreateView; any earlier access, for example through setFavoriteIcon, throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var binding: MenuItemBottomSheetBinding
    private var modelItemJson: String? = null

    private val viewModel: TranslationViewModel by activityViewModels()
    var menuListener: MenuItemClickListener? = null
    /**
     * true shows the filled icon with a blue SRC_IN colour filter; false shows the unfilled icon
     * and leaves its tint to AppUtils.tintHistoryIcon.
     */
    fun setFavoriteIcon(it: Boolean) {
        if (it) {
            binding.ivFavorite.setImageResource(R.drawable.ic_fav_filled)
            binding.ivFavorite.setColorFilter(
                ContextCompat.getColor(
                    binding.ivFavorite.context,
                    R.color.blue_color_star
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.ivFavorite.setImageResource(R.drawable.ic_fav_unfilled)
            AppUtils.tintHistoryIcon(binding.ivFavorite)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When a bundle is present the key must hold a string: a missing "modelItem" throws at the
        // !! before the layout is inflated.
        arguments?.let { bundle ->
            modelItemJson = bundle.getString("modelItem")!!
        }

        binding =
            MenuItemBottomSheetBinding.inflate(
                inflater,
                container,
                false
            )
        return binding.root
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.errorState.observe(viewLifecycleOwner) {


        }


        // With no JSON captured, nothing below runs and the inflated layout keeps its default
        // content.
        modelItemJson?.let { json ->


            val dataItem =
                Gson().fromJson(json, PhotoTranslation::class.java)

            dataItem.let { model ->
                setFavoriteIcon(model.isFavorite)


                binding.textTitle.text = model.titleName
                val context = view.context
                // insertedDate must be non-null; a null throws here, after the title is set but
                // before the date label, thumbnail and buttons.
                val time = model.insertedDate!!
                // The stored time is round-tripped through a GMT ISO format before comparing with now
                val sdf =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                sdf.timeZone = TimeZone.getTimeZone("GMT")
                val currentDate = Date()
                // Both directions use GMT, so parsing the formatted text gives a Date for the
                // stored instant whose time can be subtracted from now.
                val runDate = sdf.parse(sdf.format(time))
                // All four units come from the same elapsed millisecond difference, each
                // truncated; for example 90,000 ms gives 90 seconds, 1 minute, 0 hours and 0 days.
                val seconds =
                    TimeUnit.MILLISECONDS.toSeconds(currentDate.time - runDate.time)
                val minutes =
                    TimeUnit.MILLISECONDS.toMinutes(currentDate.time - runDate.time)
                val hours =
                    TimeUnit.MILLISECONDS.toHours(currentDate.time - runDate.time)
                val days = TimeUnit.MILLISECONDS.toDays(currentDate.time - runDate.time)
                // The nested checks pick the coarsest fitting label: 90 s shows "1  minutes ago",
                // exactly 60 minutes still shows "60  minutes ago", 2 h shows "2 hours ago", 10 h
                // shows today, 30 h shows yesterday and 3 days shows "3 days ago".
                binding.textDate.text =
                    when {
                        // Zero or negative elapsed seconds, meaning a stored time at or after now,
                        // fall to the absolute date in the else branch.
                        seconds > 0 -> {
                            when {
                                seconds > 60 -> {
                                    when {
                                        minutes > 60 -> {
                                            when {
                                                hours > 6 -> {
                                                    when {
                                                        // Tested before the day-0 and day-1 cases; anything
                                                        // over seven days prints the full date in the
                                                        // device's default time zone instead of a relative
                                                        // label.
                                                        days > 7 -> {
                                                            val formatter =
                                                                SimpleDateFormat(
                                                                    "yyyy-MM-dd-HH:mm:ss",
                                                                    Locale.US
                                                                )
                                                            formatter.format(time)
                                                        }
                                                        // Reached for 7 to 23 elapsed hours, since hours
                                                        // must exceed 6 while days still truncates to zero.
                                                        days == 0L -> {
                                                            context.getString(R.string.label_today)
                                                        }
                                                        days == 1L -> {
                                                            context.getString(R.string.label_yesterday)
                                                        }
                                                        else -> {
                                                            "$days " + context.getString(
                                                                R.string.label_days_ago
                                                            )
                                                        }
                                                    }
                                                }
                                                // Covers 2 to 6 whole hours; 61 to 119 minutes give
                                                // hours equal to 1 and take the singular label in
                                                // the else branch.
                                                hours > 1 -> {
                                                    "$hours " + context.getString(R.string.label_hours_ago)
                                                }
                                                else -> {
                                                    "$hours " + context.getString(R.string.label_hour_ago)
                                                }
                                            }
                                        }
                                        else -> {
                                            "$minutes  " + context.getString(R.string.label_minutes_ago)
                                        }
                                    }
                                }
                                else -> {
                                    "$seconds  " + context.getString(R.string.label_seconds_ago)
                                }
                            }
                        }
                        else -> {
                            val formatter =
                                SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.US)
                            formatter.format(time)
                        }
                    }
                // Glide decodes the thumbnail at 300x300 rather than full size; imageUri must be
                // non-null or the !! throws before any button is wired.
                Glide.with(view.context)
                    .asDrawable()
                    .override(300, 300)
                    .load(Uri.parse(model.imageUri!!))
                    .into(binding.imageThumb)
                // Each button passes the code of its own action to ItemMenuClickListener: edit
                // (rename) 0, delete 1, view (share image) 2, share (share text) 3. The favourite
                // button uses the model-first constructor instead.
                binding.buttonView.setOnClickListener(
                    ItemMenuClickListener(
                        this,
                        model,
                        2
                    )
                )
                binding.buttonShare.setOnClickListener(
                    ItemMenuClickListener(
                        this,
                        model,
                        3
                    )
                )
                binding.buttonEdit.setOnClickListener(
                    ItemMenuClickListener(
                        this,
                        model,
                        0
                    )
                )
                binding.buttonDelete.setOnClickListener(
                    ItemMenuClickListener(
                        this,
                        model,
                        1
                    )
                )

                binding.ivFavorite.setOnClickListener(ItemMenuClickListener(model, this))
            }
        }
    }
}
