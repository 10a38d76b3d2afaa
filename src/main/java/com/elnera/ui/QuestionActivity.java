/*
 * Presents a sponsored question with an image, a merchant card and four answer options, unless the
 * stored addate equals today's formatted date, in which case an empty state is shown and no
 * request is sent. The server reply, the image load and the option taps go to
 * QuestionInfoCallback, QuestionImageLoadListener and AnswerClickListener, each created with this
 * activity. One QuestionHandler instance is shared by the answer listener and the
 * quit-confirmation dialog listeners. parseQuestion turns a JSON reply into a Question with its
 * Merchant, and showViews and hideViews switch between the question layout and the placeholder.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnera.model.Merchant;
import com.elnera.model.Question;
import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;
import com.elnera.util.ImageLoaderHelper;
import com.elnera.util.SystemUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_question)
public class QuestionActivity extends BaseActivity {
    @ViewInject(R.id.refresh_button)
    private ImageButton refreshButton;

    @ViewInject(R.id.answer_button)
    private TextView answerTextView;

    @ViewInject(R.id.question_image)
    private ImageView questionImage;

    @ViewInject(R.id.options_view)
    View optionsView;

    private Animation slideInAnimation;
    private Animation slideDownAnimation;
    private Animation slideUpAnimation;

    private Resources resources;

    Question question;

    PopupWindow sharePopup;
    PopupWindow resultPopup;

    boolean answered = false;

    /**
     * The same instance goes to AnswerClickListener through showOptions and to the dialog
     * listeners through showConfirmDialog.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new QuestionHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.label_question);

        refreshButton.setOnClickListener(this);
        answerTextView.setOnClickListener(this);

        // Offsets are in pixels: the answer button drops from 400 above, the refresh button slides
        // in from 500 to the left, and the options panel rises from 800 below. Each animation
        // takes 1000 ms.
        slideDownAnimation = new TranslateAnimation(0, 0, -400, 0);
        slideInAnimation = new TranslateAnimation(-500, 0, 0, 0);
        slideUpAnimation = new TranslateAnimation(0, 0, 800, 0);

        slideInAnimation.setDuration(1000);
        slideDownAnimation.setDuration(1000);
        slideUpAnimation.setDuration(1000);

        resources = getResources();

        String addate = SystemUtils.formatDate(new Date());
        if (getSettings().getString("addate", "").equals(addate)) {
            showEmptyState();
        }
        else {
            requestQuestion();
        }
    }

    /**
     * Shows the placeholder image and the question title, and hides the question, the card and the
     * answer button.
     */
    protected void showEmptyState() {
        answerTextView.setVisibility(View.GONE);
        TextView titleView = (TextView) findViewById(R.id.pkg_title_bar);
        titleView.setText(R.string.question_title);
        View imageView = findViewById(R.id.image_holder);
        imageView.setVisibility(View.VISIBLE);
        View questionLayout = findViewById(R.id.question_layout);
        questionLayout.setVisibility(View.GONE);
        View cardView = findViewById(R.id.card_view);
        cardView.setVisibility(View.GONE);
    }

    /**
     * Needs question to be set first; the image loads with the exact-size options and reports to
     * QuestionImageLoadListener.
     */
    protected void loadImage() {
        ImageLoaderHelper.displayImageWithOptions(question.getImg(), questionImage, this, ImageLoaderHelper.exactOptions, new QuestionImageLoadListener(this));
    }

    /**
     * Every key is required except the merchant's url. getInt, getString and getLong throw
     * JSONException when a key is missing or has the wrong type. merchant arrives as a JSON string
     * and is parsed a second time, and its url defaults to an empty string.
     */
    public Question parseQuestion(JSONObject jsonObject) throws JSONException {
        int id = jsonObject.getInt("id");
        int advId = jsonObject.getInt("advId");
        String title = jsonObject.getString("title");
        String img = jsonObject.getString("img");
        String pageLink = jsonObject.getString("pageLink");
        String url = jsonObject.getString("url");
        String stype = jsonObject.getString("stype");
        int status = jsonObject.getInt("status");
        String question = jsonObject.getString("question");
        String answer = jsonObject.getString("answer");
        String adType = jsonObject.getString("adType");
        String options = jsonObject.getString("options");
        long taskOut = jsonObject.getLong("taskOut");
        String merchant = jsonObject.getString("merchant");
        JSONObject merchantJson = new JSONObject(merchant);
        String mtitle = merchantJson.getString("title");
        String maddress = merchantJson.getString("address");
        String murl = "";
        if (merchantJson.has("url")) murl = merchantJson.getString("url");
        String mphone = merchantJson.getString("mobile");
        Merchant m = new Merchant(mtitle, maddress, murl, mphone);

        return new Question(id, advId, title, img, pageLink, url, stype, status, question, answer, adType, options, taskOut, m);
    }

    public void hideViews() {
        findViewById(R.id.image_holder).setVisibility(View.GONE);
        findViewById(R.id.question_layout).setVisibility(View.GONE);
        findViewById(R.id.card_view).setVisibility(View.GONE);
        answerTextView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Stops pending image loads and closes any dialog before finishing, the same steps as the
        // title-bar back button.
        ImageLoaderHelper.stopLoading(this);
        dismissDialog();
        finish();
    }

    // 响应按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_button1:
                ImageLoaderHelper.stopLoading(this);
                dismissDialog();
                finish();
                break;
            case R.id.answer_button:
                if (question != null) {
                    // split takes a regex, so the bar is escaped; "A|B|C|D" yields the four
                    // options that showOptions needs.
                    String[] opts = question.getOptions().split("\\|");
                    showOptions(question.getQuestion(), opts, question.getAnswer(), handler);
                }
                break;
            case R.id.refresh_button:
                if (question != null) {
                    // Shows the merchant's text, with QuestionWebOpenListener on the go button and
                    // a no-op listener on the other.
                    DialogHelper.showTitledChoice(this, resources.getString(R.string.byjw_title), question.getMerchant().toText(),
                            resources.getString(R.string.goto_tip), resources.getString(R.string.know_tip), new QuestionWebOpenListener(this), new QuestionNoOpDialogListener(this));
                }
                break;
        }
    }

    public void submitAnswer(String questionId, String answer) {
        // QuestionMoneyCallback handles the server's reply to the submitted answer.
        EngineApi.submitAnswer(this, questionId, answer, new QuestionMoneyCallback(QuestionActivity.this));
    }

    public void loadQuestion() {
        EngineApi.requestQuestion(this, new QuestionInfoCallback(QuestionActivity.this));
    }

    /**
     * The message reads prefix + money + suffix.
     */
    public void showConfirmDialog(String money, Handler handler) {
        DialogHelper.showChoice(this, resources.getString(R.string.question_quit_prefix) + money + resources.getString(R.string.text_suffix),
                resources.getString(R.string.quit), resources.getString(R.string.no_answer), new QuestionExitClickListener(this, handler), new QuestionContinueClickListener(this, handler));
    }

    /**
     * Swaps the placeholder for the question and the card, then animates the refresh and answer
     * buttons in.
     */
    public void showViews() {
        findViewById(R.id.image_holder).setVisibility(View.GONE);
        findViewById(R.id.question_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.card_view).setVisibility(View.VISIBLE);
        answerTextView.setVisibility(View.VISIBLE);
        refreshButton.startAnimation(slideInAnimation);
        answerTextView.startAnimation(slideDownAnimation);
    }

    /**
     * options must hold at least four entries; entries past the fourth are not shown. A single
     * AnswerClickListener, holding the correct answer and the handler, serves all four option
     * views.
     */
    public void showOptions(String question, String[] options, String answer, Handler handler) {
        optionsView.setVisibility(View.VISIBLE);
        optionsView.startAnimation(slideUpAnimation);

        TextView question_view = (TextView) findViewById(R.id.tv_question);
        question_view.setText(question);
        TextView option1 = (TextView) findViewById(R.id.opt1);
        TextView option2 = (TextView) findViewById(R.id.opt2);
        TextView option3 = (TextView) findViewById(R.id.opt3);
        TextView option4 = (TextView) findViewById(R.id.opt4);
        option1.setText(options[0]);
        option2.setText(options[1]);
        option3.setText(options[2]);
        option4.setText(options[3]);
        AnswerClickListener clickListener = new AnswerClickListener(this, answer, handler);
        option1.setOnClickListener(clickListener);
        option2.setOnClickListener(clickListener);
        option3.setOnClickListener(clickListener);
        option4.setOnClickListener(clickListener);
    }

    public void requestQuestion() {
        loadQuestion();
    }
}
