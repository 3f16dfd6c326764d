/*
 * Binds a subject's topics to list rows and filters them by topic name. Like the questions
 * adapter, it keeps the caller's list (topicItems), which it clears and refills, and a private
 * snapshot (topicList) that filter rebuilds from. Each row shows only the topic name, with the
 * "AI" entry displayed as "All Questions".
 */
package com.lorsalix.interviewqapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsalix.interviewqapp.R;
import com.lorsalix.interviewqapp.db.DatabaseHandler;
import com.lorsalix.interviewqapp.util.Topic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TopicsListAdapter extends BaseAdapter {

    public DatabaseHandler db;
    String countOfQuestions = "";
    Typeface cfont;
    Typeface tfont;
    Typeface favFont;
    private Activity activity;
    private LayoutInflater inflater;
    private List<Topic> topicItems;
    private List<Topic> topicList;
    private String subject;

    public TopicsListAdapter(Activity activity, List<Topic> topicItems,
                             String subject) {
        this.activity = activity;
        // The caller's list is kept by reference and rewritten by filter, so the caller's click
        // positions match the rows shown.
        this.topicItems = topicItems;
        this.inflater = LayoutInflater.from(activity.getApplicationContext());
        this.topicList = new ArrayList<Topic>();
        // Snapshot taken once here; later changes to the caller's list do not reach it except
        // through filter's own refills.
        this.topicList.addAll(topicItems);
        this.cfont = Typeface.createFromAsset(activity.getAssets(), "fonts/calibri.ttf");
        this.tfont = Typeface.createFromAsset(activity.getAssets(), "fonts/Gabriola.ttf");
        this.favFont = Typeface.createFromAsset(activity.getAssets(), "fonts/Gabriola.ttf");

        db = new DatabaseHandler(activity.getBaseContext(), activity.getFilesDir().getAbsolutePath());
        try {
            db.prepareDatabase();
        } catch (IOException e) {
            Log.e("list adapter", String.valueOf(e.getMessage()));
        }
        this.subject = subject;

    }

    /**
     * Case-insensitive substring match on topic names only; e.g. "jav" keeps "Java Basics". An
     * empty query restores every snapshot entry.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        topicItems.clear();
        if (charText.length() == 0) {
            topicItems.addAll(topicList);
        } else {
            for (Topic topic : topicList) {
                if (topic.getTopic().toLowerCase(Locale.getDefault()).contains(charText)) {
                    topicItems.add(topic);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topicItems.size();
    }

    @Override
    public Object getItem(int location) {
        return topicItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Fallback for when the inflater field is null; the constructor normally sets it.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.topics_list_row, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.topic_name = convertView.findViewById(R.id.topic_name);

        Topic t = topicItems.get(position);

        // Matches "AI" in any letter case, so the aggregate topic is labelled "All Questions" and
        // every other topic shows its own name.
        viewHolder.topic_name.setText(t.getTopic().equalsIgnoreCase("AI") ?
                "All Questions" : t.getTopic());
        viewHolder.topic_name.setTypeface(tfont);

        return convertView;
    }

    public class ViewHolder {
        TextView questions_count;
        TextView topic_name;
        TextView fav_count;
    }

}
