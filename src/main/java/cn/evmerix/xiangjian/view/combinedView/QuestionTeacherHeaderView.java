/*
 * Fills a teacher header with avatar, nickname, earnings, honor and description from a
 * QuestionUserBean; initView binds the views once, and setData copies the bean's fields into them.
 */
package cn.evmerix.xiangjian.view.combinedView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.question.QuestionUserBean;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.utils.StringUtil;

/**
 * 问题详情中老师身份模块视图封装
 */
public class QuestionTeacherHeaderView extends RelativeLayout {

    private CircleAvatarView avatarView;
    private TextView nicknameText;
    private TextView earningText;
    private TextView honorText;
    private TextView descriptionText;

    public QuestionTeacherHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public QuestionTeacherHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuestionTeacherHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        View.inflate(context, R.layout.view_question_teacher_header, this);
        avatarView = (CircleAvatarView) findViewById(R.id.circle_view_avatar);
        nicknameText = (TextView) findViewById(R.id.text_nickname);
        earningText = (TextView) findViewById(R.id.text_earning);
        honorText = (TextView) findViewById(R.id.text_honor);
        descriptionText = (TextView) findViewById(R.id.text_description);
    }

    /**
     * A null bean is ignored, so the views keep whatever they showed before.
     */
    public void setData(QuestionUserBean data) {
        if (data != null) {
            // The avatar is loaded through GlideHelper into the ImageView exposed by the
            // CircleAvatarView.
            GlideHelper.loadAvatar(getContext(), data.headimgurl, avatarView.getImage());
            nicknameText.setText(data.nickname);
            honorText.setText(data.honor);
            descriptionText.setText(data.description);
            // Earnings pass through StringUtil.formatNumber and are placed after the yuan sign in
            // the label.
            earningText.setText(String.format("赚了 ￥%s", StringUtil.formatNumber(data.earning)));
        }
    }

}
