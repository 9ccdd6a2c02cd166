package app.rating

/** Answers of the rating dialog: rate on the store (true) or send feedback (false), or cancel. */
interface RatingDialogListener {
    fun onRatingResult(rating: Boolean)

    fun onCancel()
}
