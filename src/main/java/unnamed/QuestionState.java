package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.AsyncTask;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

/**
 * Steps of the app-rating and survey questions. A question step has its title and two options and
 * leads to the next step by the option picked; an answer step keeps the labels (resource 0) and
 * acts in onEnter. The host stores the ordinal, so new steps go at the end.
 */
public enum QuestionState {
  ENJOYING(R.string.question_enjoying_app, R.string.question_option_yes,
      R.string.question_option_not_really),
  ASK_FOR_RATING(R.string.question_rate_app, R.string.question_option_ok_sure,
      R.string.question_option_no_thanks),
  ASK_FOR_FEEDBACK(R.string.question_give_feedback, R.string.question_option_ok_sure,
      R.string.question_option_no_thanks),
  ASK_FOR_HATS(R.string.question_take_survey, R.string.question_option_ok_sure,
      R.string.question_option_no_thanks),
  /** Opens the app's store page; rating is not asked again. */
  RATE(0, 0, 0) {
    @Override
    void onEnter(AskQuestionsFragment fragment) {
      fragment.userManager.dismissAppRatingForever();
      Context context = fragment.getContext();
      try {
        context.startActivity(SettingsIntents.getMarketIntent(context));
      } catch (ActivityNotFoundException e) {
        InstoreLogger.logWarningWithError("AskQuestionsFragment", "no app store to rate in", e);
      }
      listener(fragment).onAskQuestionsDone();
    }
  },
  /** Opens the feedback form; rating is not asked again. */
  FEEDBACK(0, 0, 0) {
    @Override
    void onEnter(AskQuestionsFragment fragment) {
      fragment.userManager.dismissAppRatingForever();
      final Context context = fragment.getContext().getApplicationContext();
      // The feedback client connects blocking, so it runs off the main thread.
      AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> SupportHelper.sendFeedback(context));
      listener(fragment).onAskQuestionsDone();
    }
  },
  /** Rating or feedback declined; rating is not asked again. */
  DECLINE_RATING(0, 0, 0) {
    @Override
    void onEnter(AskQuestionsFragment fragment) {
      fragment.userManager.dismissAppRatingForever();
      listener(fragment).onAskQuestionsDone();
    }
  },
  /** Survey accepted: the host shows it. */
  TAKE_SURVEY(0, 0, 0) {
    @Override
    void onEnter(AskQuestionsFragment fragment) {
      listener(fragment).onAskQuestionsSkipped();
    }
  },
  /** Survey declined: the host drops it. */
  DECLINE_SURVEY(0, 0, 0) {
    @Override
    void onEnter(AskQuestionsFragment fragment) {
      listener(fragment).onAskQuestionsBack();
    }
  };

  public final int titleResId;
  public final int firstOptionResId;
  public final int secondOptionResId;
  /** Answer steps lead to themselves. */
  public QuestionState nextOnFirstOption = this;
  public QuestionState nextOnSecondOption = this;

  static {
    ENJOYING.setNext(ASK_FOR_RATING, ASK_FOR_FEEDBACK);
    ASK_FOR_RATING.setNext(RATE, DECLINE_RATING);
    ASK_FOR_FEEDBACK.setNext(FEEDBACK, DECLINE_RATING);
    ASK_FOR_HATS.setNext(TAKE_SURVEY, DECLINE_SURVEY);
  }

  QuestionState(int titleResId, int firstOptionResId, int secondOptionResId) {
    this.titleResId = titleResId;
    this.firstOptionResId = firstOptionResId;
    this.secondOptionResId = secondOptionResId;
  }

  private void setNext(QuestionState onFirst, QuestionState onSecond) {
    nextOnFirstOption = onFirst;
    nextOnSecondOption = onSecond;
  }

  /** Runs when the step is reached; question steps only show their labels. */
  void onEnter(AskQuestionsFragment fragment) {
  }

  private static AskQuestionsListener listener(AskQuestionsFragment fragment) {
    return ParcelReader.findListener(fragment, AskQuestionsListener.class);
  }
}
