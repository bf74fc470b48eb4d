/*
 * Keeps each rating bar's label in step with its value. The bar's id picks which of the three
 * labels setRatingLabel updates, and bars with other ids are ignored. The rating is truncated to
 * an int, so 3.5 passes 3.
 */
package com.dalsalio.yygh.activity;

import android.widget.RatingBar;

import com.dalsalio.yygh.R;

final class RateRatingChangeListener implements
		RatingBar.OnRatingBarChangeListener {

	private RateRatingChangeListener(RateActivity rateactivity) {
		activity = rateactivity;
	}

	/**
	 * The byte argument is unused; it only selects this constructor.
	 */
	RateRatingChangeListener(RateActivity rateactivity, byte ignored) {
		this(rateactivity);
	}

	final RateActivity activity;

	@Override
	public final void onRatingChanged(RatingBar ratingbar, float rate, boolean flag) {
		int currRate = (int) rate;
		switch (ratingbar.getId()) {
		case R.id.platform_comment_ratingBar:
			RateActivity.setRatingLabel(currRate, activity.platformCommentText);
			break;
		case R.id.hospital_comment_ratingBar:
			RateActivity.setRatingLabel(currRate, activity.hospitalCommentText);
			break;
		case R.id.doctor_comment_ratingBar:
			RateActivity.setRatingLabel(currRate, activity.doctorCommentText);
			break;
		}
	}

}
