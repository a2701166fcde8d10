package app.work;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.List;

/**
 * Receives WorkInfo list updates but takes no action on them.
 */
public class WorkObserver implements Observer<List<WorkInfo>> {

    @Override
    public void onChanged(List<WorkInfo> workInfos) {
        // No action on work state changes
    }
}
