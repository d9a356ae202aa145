/*
 * Shows a titled list of teachers for one topic, with a back button and a "more" footer. create
 * puts the teacher list, as JSON, and the topic name into the arguments. onCreateView inflates the
 * layout, passes it through the base class's setContentView, and then runs initState to wire up
 * the list, adapter, title and listeners. The click listeners are separate classes that receive
 * this fragment, and the static getAdapter gives access to its adapter.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.TopicTeacherListAdapter;
import cn.evmerix.xiangjian.bean.TopicTeacherBean;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

import java.util.List;

import unnamed.TeacherItemClickListener;
import unnamed.BackClickListener;
import unnamed.FooterClickListener;

public class TopicListFragment extends BaseHeadFragment {
    private View rootView;
    private View footerView;
    private ListView listView;
    private TopicTeacherListAdapter adapter;
    private TextView moreText;

    public static TopicListFragment create(List<TopicTeacherBean> beans, String topicName) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("beans", GsonConverUtil.objectToJson(beans));
        bundle.putString("title", topicName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_act_detail_tag, container, false);
        // rootView is replaced by the view that setContentView returns, so later findViewById
        // calls search that returned view.
        rootView = setContentView(rootView);
        // Inflated with a null parent because it is attached to the list as a footer in initState,
        // not to a container.
        footerView = inflater.inflate(R.layout.item_explore_footer, null);
        initState();
        return rootView;
    }

    private void initState() {
        listView = (ListView) findViewById(R.id.listView);
        // The footer is added before setAdapter, because older Android versions reject
        // addFooterView after an adapter is set.
        listView.addFooterView(footerView);
        adapter = new TopicTeacherListAdapter(getActivity(), new TeacherItemClickListener(this));
        // The raw List cast lets the parsed bean list be assigned to entities, and it is filled
        // before setAdapter so the first layout already shows the teachers.
        adapter.entities = (List) GsonConverUtil.jsonToBeanList(getArguments().getString("beans"), TopicTeacherBean.class);
        listView.setAdapter(adapter);

        showTitle(getArguments().getString("title"));
        showBackButton(new BackClickListener(this));

        moreText = (TextView) footerView.findViewById(R.id.moreText);
        moreText.setOnClickListener(new FooterClickListener(this));
        moreText.setVisibility(View.VISIBLE);
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Static accessor to the private adapter field, which stays null until initState has run.
     */
    public static TopicTeacherListAdapter getAdapter(TopicListFragment fragment) {
        return fragment.adapter;
    }
}
