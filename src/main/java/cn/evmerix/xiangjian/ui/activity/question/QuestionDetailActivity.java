/*
 * Shows one question with its answer, and lets the user buy, play, rate or share it. It opens
 * either with a bare id, which fetches the detail and shows a loading view, or with a question
 * passed as JSON, which is rendered at once and then fetched again. bindQuestion chooses the
 * visible blocks and the title from the own, paid, has_voice and rating flags. Requests go through
 * QuestionApi, are registered with addApiCall and are finished by callback classes that reach back
 * in through the static accessors. A pay-success event on EventBus triggers a new fetch, and voice
 * answers play through a MediaPlayer and a countdown timer that onStop tears down.
 */
package cn.evmerix.xiangjian.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.event.PayFailEvent;
import cn.evmerix.xiangjian.event.PaySuccessEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.helper.PayHelper;
import cn.evmerix.xiangjian.helper.ShareHelper;
import cn.evmerix.xiangjian.http.api.QuestionApi;
import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;
import cn.evmerix.xiangjian.utils.GsonConverUtil;
import cn.evmerix.xiangjian.utils.StringUtil;
import cn.evmerix.xiangjian.utils.ToastHelper;
import cn.evmerix.xiangjian.view.RadioButtonCenter;
import cn.evmerix.xiangjian.view.combinedView.QuestionBuyButtonView;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

import unnamed.QuestionDetailBuyClickListener;
import unnamed.QuestionDetailCloseListener;
import unnamed.QuestionDetailLoadCallback;
import unnamed.QuestionDetailPayCallback;
import unnamed.QuestionDetailPlayClickListener;
import unnamed.QuestionDetailRefreshCallback;
import unnamed.QuestionDetailVoiceTimer;
import unnamed.QuestionRateCallback;
import unnamed.MediaPreparedListener;
import unnamed.MediaCompletionListener;

/**
 * Its own buttons and rating radios are handled in onClick. The buy/play view instead gets
 * separate listener objects, which bindQuestion sets.
 */
public class QuestionDetailActivity extends BaseHeadActivity implements View.OnClickListener {
    /**
     * Null until a bean arrives, either from the intent or from a detail callback. bindQuestion,
     * updateCounts and refreshTeacherButton all dereference it and its author, so they may run
     * only after it is set.
     */
    private QuestionBean question;
    /**
     * Sent with every API request. It comes from the "id" extra or is parsed from the bean's
     * string id.
     */
    private int questionId;

    // views
    private TextView questionText;
    private TextView originalPriceText;
    private RelativeLayout priceLayout;
    private ImageView avatarView;
    private TextView nicknameText;
    private TextView earningText;
    private TextView honorText;
    private QuestionBuyButtonView buyButtonView;
    private TextView answerText;
    private TextView helpfulCountText;
    private TextView unhelpfulCountText;
    private ImageButton shareButton;
    private TextView closeTipView;
    private LinearLayout ownerLayout;
    private Button askMoreButton;
    private Button teacherButton;
    private Button closeButton;
    private LinearLayout rateLayout;
    private RadioButtonCenter helpfulRadio;
    private RadioButtonCenter unhelpfulRadio;
    private RadioGroup rateGroup;

    // player
    public boolean playing;
    /**
     * Created by the first playMp3 call and reused on later taps. onStop releases it and sets it
     * to null, so the next play builds and prepares a new one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Only one timer is kept. startCountTime cancels the previous timer before replacing it, so
     * two countdowns never update the label together.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built lazily by requestPay and kept for later attempts. The pay callback reaches it through
     * getPayHelper.
     */
    private PayHelper payHelper;

    // Accessors used by the listener and callback classes.
    public static QuestionBean getQuestion(QuestionDetailActivity activity) {
        return activity.question;
    }

    public static void setQuestion(QuestionDetailActivity activity, QuestionBean question) {
        activity.question = question;
    }

    public static int getQuestionId(QuestionDetailActivity activity) {
        return activity.questionId;
    }

    /**
     * Lets a callback render again after setQuestion has replaced the bean. The bean must be set
     * first, or bindQuestion dereferences null.
     */
    public static void renderQuestion(QuestionDetailActivity activity) {
        activity.bindQuestion();
    }

    public static void refreshTeacherButton(QuestionDetailActivity activity) {
        activity.refreshTeacherButton();
    }

    public static void updateCounts(QuestionDetailActivity activity) {
        activity.updateCounts();
    }

    public static void startPay(QuestionDetailActivity activity) {
        activity.requestPay();
    }

    public static PayHelper getPayHelper(QuestionDetailActivity activity) {
        return activity.payHelper;
    }

    public static QuestionBuyButtonView getBuyButtonView(QuestionDetailActivity activity) {
        return activity.buyButtonView;
    }

    public static LinearLayout getOwnerLayout(QuestionDetailActivity activity) {
        return activity.ownerLayout;
    }

    public static LinearLayout getRateLayout(QuestionDetailActivity activity) {
        return activity.rateLayout;
    }

    public static RadioButtonCenter getHelpfulRadio(QuestionDetailActivity activity) {
        return activity.helpfulRadio;
    }

    public static RadioButtonCenter getUnhelpfulRadio(QuestionDetailActivity activity) {
        return activity.unhelpfulRadio;
    }

    public static RadioGroup getRateGroup(QuestionDetailActivity activity) {
        return activity.rateGroup;
    }

    /**
     * Id-only entry point: the screen starts without data and loads everything from the server.
     */
    public static void open(Context context, int questionId) {
        context.startActivity(getOpenIntent(context, questionId));
    }

    /**
     * The "id" key must match the key onCreate checks with hasExtra. Otherwise neither branch runs
     * and nothing is ever fetched.
     */
    public static Intent getOpenIntent(Context context, int questionId) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("id", questionId);
        return intent;
    }

    /**
     * Bean entry point: the question travels as a JSON string under "bean", so it can be shown
     * before the network replies.
     */
    public static void open(Context context, QuestionBean entity) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("bean", GsonConverUtil.objectToJson(entity));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any helper runs, because bindQuestion, updateCounts, the toasts and the API
        // helpers all read mContext.
        mContext = this;
        setContentView(R.layout.activity_question_detail);
        // Views must be bound before setupHeader, which calls into buyButtonView.
        bindViews();

        setupHeader();

        // Id path: with no bean yet, nothing is bound here. Rendering waits for
        // QuestionDetailLoadCallback to handle the response.
        if (getIntent().hasExtra("id")) {
            this.questionId = getIntent().getExtras().getInt("id");
            initDefaultState();
            showLoading();
        }

        // Bean path: the passed copy is rendered at once, then fetched again so counts and flags
        // catch up. Integer.parseInt throws if the bean's id is not numeric.
        if (getIntent().hasExtra("bean")) {
            question = (QuestionBean) GsonConverUtil.jsonToBean(getIntent().getExtras().getString("bean"), QuestionBean.class);
            this.questionId = Integer.parseInt(question.id);
            bindQuestion();
            reloadQuestion();
        }

        // 注册成功广播
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 反注册成功广播
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the detail for questionId, on an id-only open and again after each pay-success
     * event. reloadQuestion sends the identical request but hands the reply to a different
     * callback class.
     */
    private void initDefaultState() {
        Call<QuestionBean> call = QuestionApi.getSingleInstance().getQuestionDetail(questionId, "Android", 1);
        addApiCall(call);
        call.enqueue(new QuestionDetailLoadCallback(this));
    }

    /**
     * Sends the same request as initDefaultState. It runs on the bean path, after the passed copy
     * has already been drawn.
     */
    private void reloadQuestion() {
        Call<QuestionBean> call = QuestionApi.getSingleInstance().getQuestionDetail(questionId, "Android", 1);
        addApiCall(call);
        call.enqueue(new QuestionDetailRefreshCallback(this));
    }

    // 接收支付成功的广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PaySuccessEvent event) {
        // Fetches the detail again, so the new paid state can replace the buy button with the play
        // button and the answer.
        initDefaultState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PayFailEvent event) {
        // Only shows a toast; the page keeps its unpaid layout, so the user can tap buy again.
        ToastHelper.ShowToast("支付失败", mContext);
    }

    /**
     * Needs question, author and creator to be non-null. For a visitor who has neither answered
     * nor paid, it shows the buy view in audio or text mode and hides the answer. For the answerer
     * or a payer, it shows the play view only when has_voice and the answer only when non-empty.
     * The answerer always gets the owner row; a payer who has not rated yet gets the rating row
     * instead.
     */
    private void bindQuestion() {
        // 计数
        updateCounts();

        questionText.setText(question.getQuestion());
        GlideHelper.loadAvatar(mContext, question.author.headimgurl, avatarView);
        nicknameText.setText(question.author.nickname);
        honorText.setText(question.author.honor);

        earningText.setText(String.format("赚了 ￥%s", StringUtil.formatNumber(question.earning)));
        originalPriceText.setText(String.format("￥%s", StringUtil.formatNumber(question.price_ori)));

        if ((!question.own && !question.paid)) { // 非答主，未付款
            buyButtonView.setVisibility(View.VISIBLE);
            answerText.setVisibility(View.GONE);

            if (question.has_voice) {
                buyButtonView.showBuyAudioMode(question.price);
            } else {
                buyButtonView.showBuyTextMode(question.price);
            }
            rateLayout.setVisibility(View.GONE);
            ownerLayout.setVisibility(View.VISIBLE);

            // Each bind replaces the view's listener. A bind after the paid flag turns true
            // therefore switches this view from the buy listener to the play listener.
            buyButtonView.setOnClickListener(new QuestionDetailBuyClickListener(this));

        } else { // 答主，付款状态
            if (question.has_voice) {
                buyButtonView.setVisibility(View.VISIBLE);
                // In this mode the view shows the voice duration instead of a price.
                buyButtonView.showAudioReadyPayMode(question.duration);
                buyButtonView.setOnClickListener(new QuestionDetailPlayClickListener(this));
            } else {
                buyButtonView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(question.answer)) {
                answerText.setVisibility(View.GONE);
            } else {
                answerText.setVisibility(View.VISIBLE);
                answerText.setText(question.answer);
            }

            if (question.own) { // 答主
                rateLayout.setVisibility(View.GONE);
                ownerLayout.setVisibility(View.VISIBLE);
                teacherButton.setVisibility(View.GONE);
                askMoreButton.setVisibility(View.GONE);
            } else {
                // Once isHasRate is true the rating row is hidden for good, so one user cannot
                // rate the same question twice from this screen.
                if (question.isHasRate()) {
                    rateLayout.setVisibility(View.GONE);
                    ownerLayout.setVisibility(View.VISIBLE);
                } else {
                    ownerLayout.setVisibility(View.GONE);
                    rateLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Title order: asker first, then answerer, then buyer, else the generic title. For
        // example, a question the current user both asked and answered gets the asker title.
        if (question.creator.is_me) {
            showTitle("我问");
            closeTipView.setVisibility(View.VISIBLE);
        } else if (question.own) {
            showTitle("我答");
            closeTipView.setVisibility(View.VISIBLE);
        } else if (question.paid) {
            showTitle("我买");
            shareButton.setVisibility(View.GONE);
            closeTipView.setVisibility(View.GONE);
        } else {
            showTitle("问答");
            closeTipView.setVisibility(View.GONE);
        }

        shareButton.setVisibility(View.VISIBLE);
        refreshTeacherButton();
    }

    /**
     * Depends only on author.is_teacher. Callbacks that update the author call it through the
     * static accessor.
     */
    private void refreshTeacherButton() {
        if (question.author.is_teacher) {
            teacherButton.setVisibility(View.VISIBLE);
        } else {
            teacherButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the progress dialog, then asks for a "wxpay" order with questionId as a string. The
     * JSON reply goes to QuestionDetailPayCallback, which can reach payHelper through
     * getPayHelper.
     */
    private void requestPay() {
        showProgressDialog();

        // Built once and reused, so repeated taps on buy share one helper.
        if (payHelper == null) {
            payHelper = new PayHelper(this, mContext);
        }
        Call<JSONObject> call = QuestionApi.getSingleInstance().getQuestionPay("wxpay", String.valueOf(questionId));
        addApiCall(call);
        call.enqueue(new QuestionDetailPayCallback(this));
    }

    /**
     * The back button closes the screen through a listener object. The buy view's animation is
     * stopped so the view starts idle.
     */
    private void setupHeader() {
        showBackButton(new QuestionDetailCloseListener(this));
        buyButtonView.stopAnimation();
    }

    /**
     * Colours only the leading number. For example, a helpfulCount of 12 gives "12 人觉得值" with the
     * span over characters 0 to 2. The suffix keeps the default colour, and EXCLUSIVE_EXCLUSIVE
     * keeps text inserted at either edge uncoloured.
     */
    private void updateCounts() {
        String helpfulCountStr = String.valueOf(question.helpfulCount);
        SpannableString helpfulCount = new SpannableString(helpfulCountStr + " 人觉得值");
        helpfulCount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.textColorHint)), 0, helpfulCountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helpfulCountText.setText(helpfulCount);

        String unhelpfulCountStr = String.valueOf(question.unhelpfulCount);
        SpannableString unhelpfulCount = new SpannableString(unhelpfulCountStr + " 人觉得坑");
        unhelpfulCount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.textColorHint)), 0, unhelpfulCountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        unhelpfulCountText.setText(unhelpfulCount);
    }

    /**
     * Dispatches by comparing the clicked view against the bound fields. The buy/play view does
     * not come through here.
     */
    @Override
    public void onClick(View view) {
        if (view == shareButton) {
            // While the question or its share payload is still missing, a tap on share does
            // nothing.
            if (question != null && question.wx_share != null) {
                ShareHelper.openQuestionShare(mContext, question.wx_share);
            }

        } else if (view == askMoreButton) {
            QuestionAskActivity.open(mContext, question.author.wx_userid);

        } else if (view == teacherButton) {
            TeacherDetailActivity.open(mContext, question.author.teacher_id);

        } else if (view == closeButton) {
            finish();

        } else if (view == closeTipView) {
            // INVISIBLE rather than GONE keeps the tip's space, so the layout below does not jump.
            closeTipView.setVisibility(View.INVISIBLE);

        } else if (view == helpfulRadio) {
            // Helpful sends rate 1 and unhelpful sends 0. The same value goes to
            // QuestionRateCallback, so it can tell which count to update.
            rateQuestion(1);

        } else if (view == unhelpfulRadio) {
            rateQuestion(0);
        }
    }

    /**
     * Shows the progress dialog, then sends the rating with the account's union id from
     * AccountHelper and questionId.
     */
    private void rateQuestion(int rate) {
        showProgressDialog();
        String uid = AccountHelper.getUnionId();
        Call<String> call = QuestionApi.getSingleInstance().rate(uid, questionId, rate);
        addApiCall(call);
        call.enqueue(new QuestionRateCallback(this, rate));
    }

    /**
     * The first call creates the player and prepares it asynchronously, giving duration to both
     * the prepared and the completion listener. A later call, while the existing player is
     * stopped, starts it directly and restarts the countdown. Any call made while playing is true
     * does nothing.
     */
    public void playMp3(String url, final int duration) {
        if (!playing) {
            playing = true;
            Logger.i("url:" + url);
            try {
                // The animation starts before setup that can throw, which is why the catch block
                // stops it again.
                buyButtonView.startAnimation();
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    Uri myUri = Uri.parse(url);
                    mediaPlayer.setDataSource(mContext, myUri);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    // Placeholder label shown until the prepared listener runs.
                    buyButtonView.setText("正在连接…");
                    mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this, duration));
                    mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this, duration));
                    // prepareAsync returns at once and reports through the prepared listener, so
                    // the UI thread is not blocked while a remote URL buffers.
                    mediaPlayer.prepareAsync();
                } else {
                    // Starts only when the player is not already running, so a tap during playback
                    // neither restarts it nor resets the timer.
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        startCountTime(duration);
                    }
                }

            } catch (IOException e) {
                // Clears the flag and the animation, so the button goes back to idle instead of
                // staying in its playing state.
                e.printStackTrace();
                playing = false;
                buyButtonView.stopAnimation();
            }
        }
    }

    /**
     * For example, a duration of 30 builds a timer of 30000 ms that ticks every 1000 ms and also
     * receives the raw 30. Any earlier timer is cancelled first.
     */
    public void startCountTime(int duration) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new QuestionDetailVoiceTimer(this, duration * 1000, 1000L, duration).start();
    }

    @Override
    protected void onStop() {
        // Leaving the screen ends playback completely. The player is released and set to null, so
        // the next playMp3 prepares again from the start.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            buyButtonView.stopAnimation();
        }
        playing = false;

        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Puts back the idle label: a duration of 45 gives 45" followed by the listen-to-voice
            // text.
            buyButtonView.setText(String.format("%s\" 听语音", question.duration));
        }
        super.onStop();
    }

    /**
     * Must run right after setContentView, because every view field is null until then. Registers
     * this activity as the click handler of the seven plain controls.
     */
    private void bindViews() {
        questionText = (TextView) findViewById(R.id.question_text);
        originalPriceText = (TextView) findViewById(R.id.original_price_text);
        priceLayout = (RelativeLayout) findViewById(R.id.price_layout);
        avatarView = (ImageView) findViewById(R.id.avatar_view);
        nicknameText = (TextView) findViewById(R.id.nickname_text);
        earningText = (TextView) findViewById(R.id.earning_text);
        honorText = (TextView) findViewById(R.id.honor_text);
        buyButtonView = (QuestionBuyButtonView) findViewById(R.id.buy_button_view);
        answerText = (TextView) findViewById(R.id.answer_text);
        helpfulCountText = (TextView) findViewById(R.id.helpful_count_text);
        unhelpfulCountText = (TextView) findViewById(R.id.unhelpful_count_text);
        shareButton = (ImageButton) findViewById(R.id.share_button);
        closeTipView = (TextView) findViewById(R.id.close_tip_view);
        ownerLayout = (LinearLayout) findViewById(R.id.owner_layout);
        askMoreButton = (Button) findViewById(R.id.ask_more_button);
        teacherButton = (Button) findViewById(R.id.teacher_button);
        closeButton = (Button) findViewById(R.id.close_button);
        rateLayout = (LinearLayout) findViewById(R.id.rate_layout);
        helpfulRadio = (RadioButtonCenter) findViewById(R.id.helpful_radio);
        unhelpfulRadio = (RadioButtonCenter) findViewById(R.id.unhelpful_radio);
        rateGroup = (RadioGroup) findViewById(R.id.rate_group);

        shareButton.setOnClickListener(this);
        closeTipView.setOnClickListener(this);
        askMoreButton.setOnClickListener(this);
        teacherButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        helpfulRadio.setOnClickListener(this);
        unhelpfulRadio.setOnClickListener(this);
    }
}
