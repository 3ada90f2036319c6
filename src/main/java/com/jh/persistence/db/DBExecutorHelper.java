package com.jh.persistence.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs database work of one SQLiteOpenHelper on its own thread, each task in a transaction.
 * A task hands its result to setResult; excute passes it to the task's FinishDBTask (on the
 * database thread), executeBlock returns it to the waiting caller.
 */
public class DBExecutorHelper {

	/** Receives a task's result. */
	public interface FinishDBTask {
		void finish(Object result);
	}

	/** Work done in one transaction. */
	public abstract class TranctionTask implements Runnable {

		private final FinishDBTask finishTask;
		private Object result;

		public TranctionTask() {
			this(null);
		}

		public TranctionTask(FinishDBTask finishTask) {
			this.finishTask = finishTask;
		}

		public abstract void excuteTranction(SQLiteDatabase dbwriter) throws Exception;

		public void setResult(Object result) {
			this.result = result;
		}

		public Object getResult() {
			return result;
		}

		@Override
		public void run() {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				excuteTranction(db);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			if (finishTask != null) {
				finishTask.finish(result);
			}
		}
	}

	private final SQLiteOpenHelper helper;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public DBExecutorHelper(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	public void excute(TranctionTask task) {
		executor.execute(task);
	}

	/** Runs the task and waits for it; returns what it passed to setResult. */
	public Object executeBlock(TranctionTask task) {
		Future<?> future = executor.submit(task);
		try {
			future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return task.getResult();
	}

	public void delete(final String table, final String whereClause, final String[] whereArgs) {
		excute(new TranctionTask() {
			@Override
			public void excuteTranction(SQLiteDatabase dbwriter) {
				dbwriter.delete(table, whereClause, whereArgs);
			}
		});
	}

	public void update(final String table, final ContentValues values, final String whereClause,
			final String[] whereArgs) {
		excute(new TranctionTask() {
			@Override
			public void excuteTranction(SQLiteDatabase dbwriter) {
				dbwriter.update(table, values, whereClause, whereArgs);
			}
		});
	}

	public void close() {
		executor.shutdown();
		helper.close();
	}
}
