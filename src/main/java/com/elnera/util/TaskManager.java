/*
 * Keeps the task list, each task's payout periods and finish records, and works out a display
 * state and remaining score for each task. Data comes either from a network response, through
 * requestTasks, RequestCallback and loadFromJson, or from the database through loadFromDb.
 * loadFromJson parses finishes, requested ids and tasks into lists and SparseArrays keyed by id.
 * refreshTasks then sets states and scores, rebuildAppTasks builds AppTask entries, and the
 * results are written to TaskListDao and AppTaskDao. markTaskFinished adds one requested id and
 * reruns those last steps. RequestCallback shares the requesting flag and the listener.
 */
package com.elnera.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import com.elnera.cache.AppTaskDao;
import com.elnera.cache.TaskListDao;
import com.elnera.model.AppTask;
import com.elnera.model.DataFinish;
import com.elnera.model.DataTask;
import com.elnera.model.Period;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskManager {

    private Context context;

    private static TaskManager instance = null;

    /**
     * Tasks below type 3 that passed every filter, kept sorted; refreshTasks may drop entries.
     */
    private ArrayList<DataTask> tasks = new ArrayList<DataTask>();
    private ArrayList<Period> periods = new ArrayList<Period>();
    private ArrayList<AppTask> appTasks = new ArrayList<AppTask>();

    private ArrayList<DataFinish> finishes = new ArrayList<DataFinish>();
    /**
     * Finish records for each task id, in response order; refreshTasks uses the list size as the
     * index of the next period.
     */
    private SparseArray<ArrayList<DataFinish>> finishesById = new SparseArray<ArrayList<DataFinish>>();
    /**
     * Periods for each task id, in response order, filled for tasks below type 3 and for type 8
     * tasks.
     */
    private SparseArray<ArrayList<Period>> periodsById = new SparseArray<ArrayList<Period>>();

    /**
     * Ids from the response's requests array plus any added by markTaskFinished; it may hold
     * duplicates, and it is only checked with contains.
     */
    private ArrayList<Integer> requestIds = new ArrayList<Integer>();
    /**
     * Every task that passed the version and status filters, of any type, minus those dropped by
     * the month check or by refreshTasks; this is what gets written to TaskListDao.
     */
    private SparseArray<DataTask> tasksById = new SparseArray<DataTask>();

    /**
     * Set while parsing finishes and not reset by clearLists, so once true it stays true for every
     * later load.
     */
    private boolean hasStaleTask = false;
    /**
     * True from requestTasks until RequestCallback.onFinished.
     */
    boolean requesting = false;
    DataListener listener;
    /**
     * Picks the JSON shape: when false, times are objects with a time field and requests are
     * objects with a tid, and when true both are plain values.
     */
    private boolean newApiFormat = false;

    private TaskManager(Context context) {
        this.context = context;
    }

    private void clearLists() {
        finishes.clear();
        requestIds.clear();
        tasks.clear();
        periods.clear();
        appTasks.clear();

        finishesById.clear();
        tasksById.clear();
        periodsById.clear();
    }

    /**
     * RequestCallback calls and clears the listener when the response arrives; if no request is
     * pending, the argument is dropped.
     */
    public void setListener(DataListener listener) {
        if (requesting) {
            this.listener = listener;
        }
    }

    /**
     * The boundary is the start of the previous calendar month, 00:00:00 on its first day, with
     * milliseconds left at their current value, so any time in this month or last month returns
     * true.
     */
    public boolean isWithinLastMonth(long time) {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.set(Calendar.HOUR, 0);
        lastMonth.set(Calendar.MINUTE, 0);
        lastMonth.set(Calendar.HOUR_OF_DAY, 0);
        lastMonth.set(Calendar.SECOND, 0);

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));

        return cal.after(lastMonth);
    }

    /**
     * Adds the id to requestIds so rebuildAppTasks can pick the task up, writes every AppTask to
     * the database by package, and then broadcasts a freshtaskdone intent.
     */
    public void markTaskFinished(DataTask task) {
        requestIds.add(task.getId());
        refreshTasks();
        rebuildAppTasks();

        AppTaskDao atd = AppTaskDao.getInstance(context);

        for (int i = 0; i < appTasks.size(); i++) {
            atd.updateTaskByPackage(appTasks.get(i));
        }

        context.sendBroadcast(new Intent("freshtaskdone"));
    }

    /**
     * Leaves finishes, periods and requestIds untouched, so they keep whatever the last JSON load
     * left. tasksById gets every stored task, while tasks keeps only types below 3 with a positive
     * state. The listener runs before this method returns.
     */
    public void loadFromDb(DataListener listener) {
        LogUtil.debug("getDataFromDB");
        tasks.clear();
        tasksById.clear();
        appTasks.clear();

        ArrayList<DataTask> temp = new ArrayList<DataTask>();

        temp = TaskListDao.getInstance(context).getAllTasks();

        for (int i = 0; i < temp.size(); i++) {
            tasksById.put(temp.get(i).getId(), temp.get(i));
            if ((temp.get(i).getTaskType() < 3) && (temp.get(i).getState() > 0)) {
                tasks.add(temp.get(i));
            }
        }

        Collections.sort(tasks);

        for (int i = 0; i < tasks.size(); i++) {
            LogUtil.debug(tasks.get(i).getTitle() + ":" + tasks.get(i).getSort());
        }

        appTasks = AppTaskDao.getInstance(context).getAllTasks();
        if (listener != null) {
            listener.onDataReady();
        }

    }

    /**
     * Any exception, such as a missing key or a non-numeric stepType, is logged and ends the load
     * at that point, leaving whatever had been parsed so far.
     */
    public void loadFromJson(String data) {
        LogUtil.debug("getDataFromJson");

        try {
            String errMsg = "";
            JSONObject rootObject = new JSONObject(data);

            errMsg = JsonParamUtil.getJsonString(rootObject, "errMsg");
            // With a non-empty errMsg nothing is parsed or cleared, but the refresh and the
            // database rewrite below still run on the lists already in memory.
            if (errMsg.equals("")) {
                JSONObject object = new JSONObject();

                int tid = 0;
                int taskType = 0;
                long finishTime = 0;
                long taskOut = 0;
                int taskStep = 0;

                JSONArray finishs = rootObject.getJSONArray("finishs");
                JSONArray requests = rootObject.getJSONArray("requests");
                JSONArray taskList = rootObject.getJSONArray("tasks");

                // Cleared only after all three arrays were found, so a response missing one of
                // them leaves the previous data in place.
                clearLists();

                for (int i = 0; i < finishs.length(); i++) {

                    JSONObject finish = finishs.getJSONObject(i);
                    tid = finish.getInt("tid");
                    taskType = finish.getInt("taskType");
                    taskOut = finish.getLong("taskOut");

                    if (newApiFormat) {
                        finishTime = finish.getLong("finishTime");
                    } else {
                        finishTime = finish.getJSONObject("finishTime").getLong(
                                "time");
                    }

                    taskStep = finish.getInt("taskStep");

                    // Either of these ids sets hasStaleTask; the second does so only when its
                    // finish time is more than one month before now.
                    if (tid == 54) {
                        hasStaleTask = true;
                    } else if (tid == 162
                            && isBeforeLastMonth(finishTime)) {
                        hasStaleTask = true;
                    }

                    // Finishes of type 3 and above are not indexed, so refreshTasks never counts
                    // them.
                    if (taskType < 3) {
                        DataFinish DF = new DataFinish(tid, taskOut, finishTime, taskStep);
                        finishes.add(DF);

                        ArrayList<DataFinish> arrayList = new ArrayList<DataFinish>();
                        if (finishesById.indexOfKey(tid) >= 0) {
                            arrayList = finishesById.get(tid);
                        }

                        arrayList.add(DF);
                        finishesById.put(tid, arrayList);
                    }
                }


                for (int i = 0; i < requests.length(); i++) {
                    if (newApiFormat) {
                        requestIds.add((Integer) requests.get(i));
                    } else {
                        requestIds.add(requests.getJSONObject(i).getInt("tid"));
                    }
                }

                for (int i = 0; i < taskList.length(); i++) {
                    object = taskList.getJSONObject(i);
                    int id = object.getInt("id");
                    String title = object.getString("title");
                    String desc = object.getString("summary");
                    String packageName = object.getString("packageName");
                    String detailUrl = object.getString("detailsUrl");
                    String imgName = object.getString("icoImg");
                    taskType = object.getInt("taskType");
                    String downloadUrl = object.getString("dlurl");
                    long finishDeadline = 0;
                    if (newApiFormat) {
                        finishDeadline = object.getLong("addTime");
                    } else {
                        finishDeadline = object.getJSONObject("addTime").getLong(
                                "time");
                    }
                    int taskMoney = 0;
                    JSONArray periodArray = object.getJSONArray("periods");
                    if (periodArray != null && periodArray.length() > 0) {
                        taskMoney = periodArray.getJSONObject(0).getInt("out");
                    }


                    int stepType = Integer.valueOf(object
                            .getString("stepType"));

                    int sort = object.getInt("sort");

                    int platType = object.getInt("platType");

                    String status = object.getString("status");

                    String version = object.getString("version");

                    String tip = object.getString("firstTip");


                    // The app version name must parse as a double, or the exception ends the load.
                    // A task version above the app's, such as 2.3 against 2.1, skips the task, and
                    // an unparseable task version stays 0 and never skips it.
                    double appVersion = Double.parseDouble(SystemUtils
                            .getVersionName(context));

                    double taskVersion = 0;
                    if (!version.equals("")) {
                        try {
                            taskVersion = Double.parseDouble(version);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (appVersion < taskVersion) {
                            continue;
                        }
                    }

                    // Only tasks with status 0 on platform type 1 or 4 are kept.
                    if (!(status.equals("0") && (platType == 1 || platType == 4))) {
                        continue;
                    }


                    DataTask task = new DataTask(id, title, desc, packageName, detailUrl,
                            imgName, taskType, downloadUrl, finishDeadline,
                            taskMoney, 0, stepType, sort, tip);
                    // Stored before the type checks so that tasks of any type can be found by id;
                    // the month check below may remove the entry again.
                    tasksById.put(id, task);


                    if (taskType < 3) {
                        // With hasStaleTask unset, every task below type 3 is kept; otherwise its
                        // addTime must fall within the window of isWithinLastMonth.
                        if (!hasStaleTask || isWithinLastMonth(finishDeadline)) {
                            JSONArray periodArr = object.getJSONArray("periods");
                            ArrayList<Period> temp = new ArrayList<Period>();
                            int periodOutTotal = 0;
                            for (int j = 0; j < periodArr.length(); j++) {
                                object = periodArr.getJSONObject(j);
                                int out = object.getInt("out");
                                int step = object.getInt("step");
                                String text = object.getString("title");
                                int day = object.getInt("day");
                                int minute = object.getInt("minute");
                                int pic = JsonParamUtil.getJsonInt(object,
                                        "pic");
                                int state = object.getInt("state");

                                Period period = new Period(id, out, step, text, day,
                                        minute, pic, state);
                                periodOutTotal = periodOutTotal + out;
                                temp.add(period);
                            }
                            // Temporary score from all periods; refreshTasks later replaces it
                            // with the sum of the unfinished periods.
                            task.setScore(periodOutTotal);

                            tasks.add(task);
                            periods.addAll(temp);
                            periodsById.put(id, temp);
                            tasksById.put(id, task);
                        } else {
                            tasksById.remove(id);
                        }
                    } else if (taskType == 8) {
                        JSONArray periodArr = object.getJSONArray("periods");

                        ArrayList<Period> temp = new ArrayList<Period>();
                        int periodOutTotal = 0;

                        for (int j = 0; j < periodArr.length(); j++) {
                            object = periodArr.getJSONObject(j);
                            int out = object.getInt("out");
                            int step = object.getInt("step");
                            String text = object.getString("title");
                            int day = object.getInt("day");
                            int minute = object.getInt("minute");
                            int pic = JsonParamUtil.getJsonInt(object,
                                    "pic");
                            int state = object.getInt("state");

                            Period period = new Period(id, out, step, text, day,
                                    minute, pic, state);
                            periodOutTotal = periodOutTotal + out;
                            temp.add(period);
                        }
                        task.setScore(periodOutTotal);
                        periods.addAll(temp);
                        periodsById.put(id, temp);
                    }
                }

                Collections.sort(tasks);
            }

            refreshTasks();
            rebuildAppTasks();

            TaskListDao taskDao = TaskListDao.getInstance(context);
            // The table is cleared and refilled from tasksById, so it holds exactly the tasks
            // still indexed after refreshTasks.
            taskDao.clearTaskList();
            for (int i = 0; i < tasksById.size(); i++) {
                taskDao.insertTask(tasksById.valueAt(i));
            }

            AppTaskDao atd = AppTaskDao.getInstance(context);

            for (int i = 0; i < appTasks.size(); i++) {
                atd.updateTaskByPackage(appTasks.get(i));
            }

            LogUtil.debug("taskdao.getcount=" + taskDao.getTaskListCount());
            LogUtil.debug("appdao.getcount=" + atd.getTaskCount());
            LogUtil.debug("FinishArr.size()=" + finishes.size());
            LogUtil.debug("RequestArr.size()=" + requestIds.size());
            LogUtil.debug("TaskArr.size()=" + tasks.size());
            LogUtil.debug("PeriodArr.size()=" + periods.size());
            LogUtil.debug("AppTaskArr.size()=" + appTasks.size());
            LogUtil.debug("Id2Finish.size()=" + finishesById.size());
            LogUtil.debug("Id2TaskAll.size()=" + tasksById.size());
            LogUtil.debug("Id2Period.size()=" + periodsById.size());

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.debug(e.getMessage());
        }
    }

    /**
     * The result arrives later through RequestCallback, which loads it and then notifies listener.
     */
    public void requestTasks(DataListener listener) {
        this.listener = listener;
        requesting = true;
        RequestCallback dataHandler = new RequestCallback(this);
        EngineApi.requestNewTaskList(context, dataHandler);
    }

    /**
     * Searches tasksById rather than tasks, so it also finds type 8 tasks and tasks that
     * refreshTasks never processed; it returns a new sorted list.
     */
    public ArrayList<DataTask> getTasksByType(int type) {
        ArrayList<DataTask> temp = new ArrayList<DataTask>();
        for (int i = 0; i < tasksById.size(); i++) {
            DataTask task = tasksById.valueAt(i);
            if (task.getTaskType() == type) {
                temp.add(task);
            }
        }

        Collections.sort(temp);

        return temp;
    }

    /**
     * Returns null for ids that are not indexed.
     */
    public DataTask getTaskById(int id) {
        if (tasksById.size() > 0) {
            return tasksById.get(id);
        }
        return null;
    }

    /**
     * Returns the internal list itself, so callers see later refreshes and removals.
     */
    public ArrayList<DataTask> getTasks() {
        return tasks;
    }

    /**
     * Check if a task is open to claim rewards
     */
    public boolean isTaskClaimable(DataTask task) {
        boolean temp = false;

        // For type 8 only the first period's pic value matters, types 1 and 2 need state 0 and a
        // requested id, and every other type returns false.
        if (task.getTaskType() == 8) {
            ArrayList<Period> tts = periodsById.get(task.getId());
            Period tt = tts.get(0);
            if (tt == null) {
                return false;
            }
            if (tt.getPic() > 0) {
                temp = true;
            }
        } else {
            if (task.getTaskType() == 1
                    || task.getTaskType() == 2) {
                if (task.getState() == 0) {
                    if (requestIds.contains(task.getId())) {
                        temp = true;
                    }
                }
            }
        }

        return temp;
    }

    /**
     * Unlike isWithinLastMonth, the boundary here is exactly one month before now at the same time
     * of day, not the start of a month.
     */
    public boolean isBeforeLastMonth(long time) {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));

        return cal.before(lastMonth);
    }

    public boolean isRequesting() {
        Log.i("devlog", "isReuest=" + requesting);
        return requesting;
    }

    /**
     * Adds one entry for each task in state 1 or 2 whose id was requested. After refreshTasks,
     * both states imply an unfinished period exists, so the period lookups below stay in range.
     */
    public void rebuildAppTasks() {
        appTasks.clear();
        for (int i = 0; i < tasks.size(); i++) {
            DataTask task = tasks.get(i);
            if (task.getState() == 1 || task.getState() == 2) {
                if (requestIds.contains(task.getId())) {
                    ArrayList<DataFinish> finishList = finishesById.get(task.getId());
                    ArrayList<Period> periodList = periodsById.get(task.getId());

                    if (finishList == null) {
                        appTasks.add(new AppTask(task.getId(),
                                task.getPackageName(), "1", 0, periodList.get(
                                0).getMinute() * 60));
                    } else {
                        // The finish count indexes the next period: with two finishes, periods[2]
                        // supplies the step and its minute value times 60.
                        Period nextPeriod = periodList.get(finishList.size());
                        if (nextPeriod != null) {
                            appTasks.add(new AppTask(task.getId(),
                                    task.getPackageName(), nextPeriod.getStep() + "", 0,
                                    nextPeriod.getMinute() * 60));
                        }

                    }

                }
            }
        }
    }

    /**
     * Works over a copy of tasks so that removing from tasks does not disturb the loop. It sets
     * state 1 when nothing is finished, 3 when a next period exists but its unlock time is still
     * ahead, 2 once that time has passed, and 4 when every period is finished or nothing remains
     * to earn. An exception stops the loop for the remaining tasks, but the sort still runs.
     */
    public ArrayList<DataTask> refreshTasks() {
        ArrayList<DataTask> arr = new ArrayList<DataTask>();
        try {
            arr.addAll(tasks);
            for (int i = 0; i < arr.size(); i++) {

                DataTask task = arr.get(i);
                ArrayList<DataFinish> f = finishesById.get(task.getId());
                ArrayList<Period> ts = periodsById.get(task.getId());

                // A task with no finishes whose first period has day -1 is dropped from both
                // lists. One without periods has nothing to earn.
                if (ts.isEmpty() || ts.get(0).getDay() != -1 || f != null) {
                    int mScore = 0;

                    int count = -1;

                    if (f != null) {
                        count = f.size();

                        if (ts.size() > count) {
                            // Unlock time is the latest finish plus the day gap, minus one day when
                            // only one finish exists, at 00:00. For example, with period days 0, 1
                            // and 3 and two finishes, the gap is 3 - 1 = 2 days.
                            Calendar currentCal = Calendar.getInstance();

                            Calendar fc = Calendar.getInstance();
                            fc.setTimeInMillis(f.get(count - 1).getFinishTime());
                            int dis = 0;
                            // Example: days -1 and 2 with one finish give dis 2, less the one-day
                            // step below, so the unlock is one day after the finish date.
                            if ((f.size() == 1) && (ts.get(count - 1).getDay() == -1)) {
                                dis = ts.get(count).getDay();
                            } else {
                                dis = ts.get(count).getDay() - ts.get(count - 1).getDay();
                            }
                            fc.add(Calendar.DAY_OF_YEAR,
                                    dis);

                            if (f.size() == 1) {
                                fc.add(Calendar.DAY_OF_YEAR, -1);
                            }

                            fc.set(Calendar.HOUR_OF_DAY, 0);
                            fc.set(Calendar.MINUTE, 0);
                            if (currentCal.before(fc)) {
                                task.setState(3);
                            } else {
                                task.setState(2);
                            }
                        } else {
                            task.setState(4);
                        }
                    } else {
                        task.setState(1);
                        count = 0;
                    }
                    // The score sums out over the periods from count on; outs 10, 20 and 30 with
                    // one finish give 50.
                    for (int j = count; j < ts.size(); j++) {
                        mScore = mScore + ts.get(j).getOut();
                    }
                    task.setScore(mScore);
                    if (mScore == 0) {
                        task.setState(4);
                    }
                    tasksById.put(task.getId(), task);
                } else {
                    // Dropped tasks leave both tasksById and tasks, so they are also missing from
                    // the TaskListDao rewrite.
                    tasksById.remove(task.getId());
                    tasks.remove(task);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Collections.sort(tasks);

        return tasks;
    }

    /**
     * The context from the first call is kept for the singleton's whole life, and later contexts
     * are ignored.
     */
    public static synchronized TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager(context);
        }
        return instance;
    }
}
