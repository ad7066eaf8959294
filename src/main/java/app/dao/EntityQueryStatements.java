/*
 * Gives Room's shared-statement base class one fixed SQL text per kind: the base class calls
 * createQuery() to compile it and reuses the compiled statement, and callers bind any ?
 * placeholders by position before running it.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class EntityQueryStatements extends SharedSQLiteStatement {

    // Selects which fixed SQL statement this instance serves.
    public final int kind;


    public EntityQueryStatements(RoomDatabase db, int kind) {
        super(db);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Case order has no effect, and any kind outside 0 to 14 falls to default and runs the
        // script_data flag update instead of throwing.
        switch (kind) {
            default: return "UPDATE script_data SET history_flag=0 WHERE favorite_flag=1";
            case 1: return "DELETE FROM ui_data";
            case 14: return "DELETE FROM script_data  WHERE history_flag=1 AND favorite_flag=0";
            case 2: return "DELETE FROM SystemIdInfo where work_spec_id=?";
            case 3: return "DELETE from WorkProgress where work_spec_id=?";
            case 4: return "DELETE FROM WorkProgress";
            case 5: return "DELETE FROM workspec WHERE id=?";
            case 6: return "UPDATE workspec SET output=? WHERE id=?";
            case 7: return "UPDATE workspec SET period_start_time=? WHERE id=?";
            case 8: return "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
            case 9: return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            case 11: return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
            // A row in state 2, 3 or 5 survives while any dependency row names it as prerequisite
            // of work whose state is outside that set.
            case 12: return "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
            case 13: return "DELETE FROM  dataAccount";
            case 0: return "UPDATE ui_data SET image_path =?,update_time =?,guideFlag=?  WHERE  sha256= ?";
            case 10: return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
        }
    }
}
