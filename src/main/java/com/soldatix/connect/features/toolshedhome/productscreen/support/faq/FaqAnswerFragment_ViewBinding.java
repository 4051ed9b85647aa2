/*
 * Assigns and clears the view fields of a FaqAnswerFragment. The constructor finds the question
 * text, the answer text and both buttons by id under the given root view and writes them into the
 * fragment's package-private fields. unbind nulls those fields and drops the target, and a second
 * call throws IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.faq;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

/**
 * This class is use for view binding for FaqAnswerFragment
 */
public class FaqAnswerFragment_ViewBinding implements Unbinder {
  private FaqAnswerFragment target;

  public FaqAnswerFragment_ViewBinding(FaqAnswerFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, raises an error naming the
    // quoted field.
    target.mFaqQuestionTextView = Utils.findRequiredViewAsType(source, R.id.faq_ans_screen_question_text, "field 'mFaqQuestionTextView'", TextView.class);
    target.mFaqAnswerTextView = Utils.findRequiredViewAsType(source, R.id.faq_ans_screen_answer_text, "field 'mFaqAnswerTextView'", TextView.class);
    target.mGoToOrderInquiryButton = Utils.findRequiredViewAsType(source, R.id.faq_ans_screen_go_to_order_inquiry_btn, "field 'mGoToOrderInquiryButton'", Button.class);
    target.mGoToPartsButton = Utils.findRequiredViewAsType(source, R.id.faq_ans_screen_go_to_parts_btn, "field 'mGoToPartsButton'", Button.class);
  }

  @Override
  public void unbind() {
    FaqAnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaqQuestionTextView = null;
    target.mFaqAnswerTextView = null;
    target.mGoToOrderInquiryButton = null;
    target.mGoToPartsButton = null;
  }
}
