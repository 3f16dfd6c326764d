/*
 * Binds a topic's interview questions to list rows and lets the user mark favourites and edit
 * answers in place. The adapter keeps two lists: qaItems is the caller's list, which it clears and
 * refills, and qaList is a private snapshot that filter rebuilds from. Row clicks write through to
 * the adapter's own DatabaseHandler. After an answer is edited, refreshList reloads both lists
 * from the database. Answers are stored with line breaks as the two characters backslash-n, which
 * are turned into real newlines when shown or edited in favourites mode.
 */
package com.lorsalix.interviewqapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorsalix.interviewqapp.R;
import com.lorsalix.interviewqapp.db.DatabaseHandler;
import com.lorsalix.interviewqapp.util.AppGlobals;
import com.lorsalix.interviewqapp.util.InterviewQuestion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TopicQuestionsAdapter extends BaseAdapter {

    public DatabaseHandler db;
    AlertDialog.Builder alertDialog;
    String subject, topic;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The caller's list, mutated by filter and refreshList, so the caller sees the shown rows.
     */
    private List<InterviewQuestion> qaItems;
    /**
     * Full snapshot taken at construction and replaced by refreshList; filter always searches this
     * list, never qaItems.
     */
    private List<InterviewQuestion> qaList;
    private InterviewQuestion qandA;
    Typeface qfont;
    Typeface afont;

    public TopicQuestionsAdapter(Activity activity, List<InterviewQuestion> qaItems,
                                 String subject, String topic) {
        this.activity = activity;
        this.qaItems = qaItems;
        this.inflater = LayoutInflater.from(activity.getApplicationContext());
        this.qaList = new ArrayList<>();
        this.qaList.addAll(qaItems);
        // Both typefaces are loaded once per adapter rather than on every row bind.
        this.qfont = Typeface.createFromAsset(activity.getAssets(), "fonts/segoeuii.ttf");
        this.afont = Typeface.createFromAsset(activity.getAssets(), "fonts/segoeui.ttf");
        // Separate database handle used for favourite and answer writes; a preparation failure is
        // only logged.
        db = new DatabaseHandler(activity.getBaseContext(), activity.getFilesDir().getAbsolutePath());

        try {
            db.prepareDatabase();
        } catch (IOException e) {
            Log.e("list adapter", String.valueOf(e.getMessage()));
        }
        alertDialog = new AlertDialog.Builder(activity);
        this.subject = subject;
        this.topic = topic;
    }

    /**
     * Lower-cases the query with the default locale and keeps snapshot entries whose question or
     * answer contains it; e.g. "hash" keeps a question whose answer mentions HashMap. An empty
     * query restores the full snapshot.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        qaItems.clear();
        if (charText.length() == 0) {
            qaItems.addAll(qaList);
        } else {
            for (InterviewQuestion interviewQuestion : qaList) {
                if (interviewQuestion.getQuestion().toLowerCase(Locale.getDefault()).contains(charText)) {
                    qaItems.add(interviewQuestion);
                } else if (interviewQuestion.getAnswer().toLowerCase(Locale.getDefault()).contains(charText)) {
                    qaItems.add(interviewQuestion);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return qaItems.size();
    }

    @Override
    public Object getItem(int location) {
        return qaItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable across filtering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.questions_list_row, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Index 3 marks clicked rows in both modes; unclicked rows use index 0 when day mode is
        // off and index 1 when it is on.
        int colors[] = {
                convertView.getResources().getColor(R.color.material_purple100),
                convertView.getResources().getColor(R.color.material_amber100),
                convertView.getResources().getColor(R.color.material_blue100),
                convertView.getResources().getColor(R.color.material_brown100),
                convertView.getResources().getColor(R.color.material_cyan100)
        };
        if (!AppGlobals.getIsDayOn()) {
            if (AppGlobals.getClickedListViewPosition().contains(position)) {
                convertView.setBackgroundColor(colors[3]);
            } else {
                convertView.setBackgroundColor(colors[0]);
            }
        } else {
            if (AppGlobals.getClickedListViewPosition().contains(position)) {
                convertView.setBackgroundColor(colors[3]);
            } else {
                convertView.setBackgroundColor(colors[1]);
            }
        }

        // The views are looked up again on every bind, even when the holder comes from a recycled
        // row.
        viewHolder.favImage = convertView.findViewById(R.id.favouriteImage);
        viewHolder.question =  convertView.findViewById(R.id.question);
        viewHolder.answer =  convertView.findViewById(R.id.answer);
        viewHolder.buttonUpdate =  convertView.findViewById(R.id.buttonUpdate);

        // This shared field is overwritten on every bind, which is why the click listeners read
        // qaItems.get(position) at click time instead.
        qandA = qaItems.get(position);
        if (qandA.getFavorite() == 1)
            viewHolder.favImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.like));
        else
            viewHolder.favImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.unlike));

        viewHolder.question.setText(qandA.getQuestion());
        viewHolder.question.setTextSize(AppGlobals.getFontSize());
        viewHolder.question.setTypeface(qfont);
        viewHolder.question.setTextColor(convertView.getResources().getColor(R.color.material_black));

        // INVISIBLE keeps the answer's and button's layout space, so row height does not change
        // when answers are hidden.
        if (!AppGlobals.getIsAnswerHidden()) {
            viewHolder.answer.setVisibility(View.VISIBLE);
            viewHolder.buttonUpdate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.answer.setVisibility(View.INVISIBLE);
            viewHolder.buttonUpdate.setVisibility(View.INVISIBLE);
        }

        // In favourites mode the literal two-character sequence backslash-n becomes a real line
        // break; otherwise the answer text is shown raw.
        if (AppGlobals.getIsFavouritesOn()) {
            viewHolder.answer.setText(qandA.getAnswer().replaceAll("\\\\n", "\n"));
        } else {
            viewHolder.answer.setText(qandA.getAnswer());
        }
        viewHolder.answer.setTextSize(AppGlobals.getFontSize());
        viewHolder.answer.setTypeface(afont);

        viewHolder.favImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 0 and 1, writing the database first and then mirroring the value
                // on the item and the icon, so no list reload is needed.
                if (qaItems.get(position).getFavorite() == 1) {
                    db.updateFavourites(qaItems.get(position).getId(), 0);
                    qaItems.get(position).setFavorite(0);
                    viewHolder.favImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.unlike));

                } else {
                    db.updateFavourites(qaItems.get(position).getId(), 1);
                    qaItems.get(position).setFavorite(1);
                    viewHolder.favImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.like));
                }
            }
        });


        // A new EditText is created per bind and captured by this row's update listener.
        final EditText input = new EditText(activity);
        viewHolder.buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(lp);
                if (AppGlobals.getIsFavouritesOn()) {
                    input.setText(qaItems.get(position).getAnswer().replaceAll("\\\\n", "\n"));
                } else {
                    input.setText(qaItems.get(position).getAnswer());
                }

                // A View may have only one parent; the EditText is detached from the previous
                // dialog so setView does not fail when the dialog opens a second time.
                try {
                    if (input.getParent() != null)
                        ((ViewGroup) input.getParent()).removeView(input);
                } catch (Exception e) {
                }
                alertDialog.setView(input);

                // The builder is shared by all rows; message, view and buttons are reset on each
                // click before create().
                alertDialog.setMessage("Update Your Answer")
                        .setCancelable(false)
                        .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Every run of CR/LF characters collapses into one literal
                                // backslash-n; e.g. "a\r\n\nb" is saved as a, backslash, n, b.
                                db.updateAnswer(qaItems.get(position).getId(), input.getText().toString()
                                        .replaceAll("(\\r|\\n|\\r\\n)+", "\\\\n"));
                                // Reloading from the database replaces both lists, so any active
                                // filter is dropped.
                                refreshList(subject, topic);
                            }
                        })
                        .setNegativeButton("CANCEL", null);

                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        });
        return convertView;
    }

    /**
     * Reloads the caller's list in place with the query result, favourites only when that mode is
     * on, and takes it as the snapshot that filter rebuilds from.
     */
    public void refreshList(String subject, String topic) {
        qaItems.clear();
        if (AppGlobals.getIsFavouritesOn()) {
            qaItems.addAll(db.getAllFavouriteQuestions(subject, topic));
        } else {
            qaItems.addAll(db.getAllQuestionsTopicwise(subject, topic));
        }
        qaList.clear();
        qaList.addAll(qaItems);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        ImageView favImage;
        TextView question;
        TextView answer;
        Button buttonUpdate;
    }

}
