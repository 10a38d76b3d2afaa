/*
 * Lists guide tasks and acts on taps on those that are still open. loadItems shows a loading
 * dialog and requests the guide from the server, with PackageTaskCallback receiving the reply,
 * while onItemClick reads items by position. A tap acts only on a task whose state is "0", and the
 * task id picks the action: the invite screen, registration, a WeChat dialog or a stored task.
 * Coming back from the invite screen with RESULT_OK reloads the list.
 */
package com.elnera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elnera.model.DataTask;
import com.elnera.model.PackTask;
import com.elnera.util.AppPreferences;
import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;
import com.elnera.util.OfferWallManager;
import com.elnera.util.TaskManager;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_package)
public class PackageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.list_view)
    ListView listView;

    ArrayList<PackTask> items = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one onItemClick uses for InviteActivity, so a successful invite
        // reloads the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadItems();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.label_package);

        // The showdirect setting defaults to true, so DirectActivity opens unless it has been
        // stored as false.
        if (getSettings().getBoolean("showdirect", true)) {
            startActivity(new Intent(this, DirectActivity.class));
        }

        loadItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PackTask task = items.get(position);
        // Taps on tasks in any state other than "0" do nothing.
        if (task.getState().equals("0")) {
            if (task.getId() == 2) {
                // Task 160 from TaskManager backs the invite; if it is not loaded, the tap does
                // nothing.
                DataTask dataTask = TaskManager.getInstance(this).getTaskById(160);
                if (dataTask != null) {
                    Intent intent = new Intent(this, InviteActivity.class);
                    intent.putExtra("object", dataTask);
                    startActivityForResult(intent, 1);
                }
            }
            else if (task.getId() == 3) {
                // Registration opens only for a user with no stored username.
                if (getSettings().getUsername().equals("")) {
                    startActivity(new Intent(this, RegisterActivity.class));
                }
            }
            else if (task.getId() == 4) {
                DialogHelper.showTitledSpannedChoice(this, items.get(position).getTitle(),
                        Html.fromHtml(getString(R.string.package_wechat)), getString(R.string.goto_official), getString(R.string.cancel),
                        new PackageWeChatClickListener(this),  new PackageNoOpDialogListener(this));
            }
            else if (task.getId() == 5) {
                // taskType and tid are stored as strings, and tid must parse as an int or parseInt
                // throws NumberFormatException. Type "0" opens TaskActivity, "1" opens
                // WallActivity, "2" opens AppWebActivity for task tid and "3" hands tid to
                // OfferWallManager; any other type does nothing.
                String taskType = AppPreferences.getInstance(this).getString("taskType", "0");
                int tid = Integer.parseInt(AppPreferences.getInstance(this).getString("tid", "0"));

                if (taskType.equals("0")) {
                    startActivity(new Intent(this, TaskActivity.class));
                }
                else if (taskType.equals("1")) {
                    startActivity(new Intent(this, WallActivity.class));
                }
                else if (taskType.equals("2")) {
                    DataTask appTask = TaskManager.getInstance(this).getTaskById(tid);
                    Intent intent = new Intent(PackageActivity.this, AppWebActivity.class);
                    intent.putExtra("object", appTask);
                    startActivity(intent);
                }
                else if (taskType.equals("3")) {
                    OfferWallManager.getInstance(this).fetchUidForType(tid);
                }
            }
        }
    }

    public void loadItems() {
        showLoadingDialog();
        EngineApi.requestGuide(this, new PackageTaskCallback(PackageActivity.this));
    }
}
