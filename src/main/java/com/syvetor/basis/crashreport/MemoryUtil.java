/*
 * Gathers memory figures for crash reports and clears an input method reference. The constructor
 * looks up the ActivityManager and, by reflection, a method taking an int array of process ids.
 * getMemoryInfo calls it with this process's id, and describeMemory formats the returned
 * Debug.MemoryInfo together with Java heap and native heap figures. If a lookup or the call fails,
 * describeMemory returns null. clearInputMethodLeak is static and independent of that state.
 */
package com.syvetor.basis.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryUtil {
	/**
	 * Set once in the constructor and left null if the lookup throws, which makes getMemoryInfo
	 * return null.
	 */
	private Method processMemoryInfoMethod = null;
	private ActivityManager activityManager = null;
	/**
	 * Holds only the current process id, so the reflective call yields one entry, read at index 0.
	 */
	private int[] processIds = null;

	// Tries up to four times to release the input method manager's view reference via reflection.
	public static void clearInputMethodLeak(final Activity context) {
		if (context == null) {
			return;
		}
		// retryTime takes the values 1 to 4 inside the loop and the test fails at 5, so there are
		// at most four attempts; an attempt ends the method only once the field has been cleared.
		int retryTime = 0;
		while (++retryTime != 5) {
			try {
				final InputMethodManager imm = (InputMethodManager) context
						.getSystemService(StringDecoder.decode(new byte[]{},
								new byte[]{}));
				if (imm != null) {
					Method binderMethod = InputMethodManager.class.getMethod(StringDecoder.decode(new byte[]{},
									new byte[]{}), IBinder.class);
					if (binderMethod != null) {
						// The decor view's window token is passed before the field is cleared.
						binderMethod.invoke(imm, context.getWindow()
								.getDecorView().getWindowToken());
					}

					String fieldName = StringDecoder.decode(new byte[]{},
							new byte[]{});
					final Field field = InputMethodManager.class
							.getDeclaredField(fieldName);
					if (field != null) {
						field.setAccessible(true);
						// Nulls the field on this manager instance; an exception at any step is
						// swallowed, and the next attempt starts again from the system service
						// lookup.
						field.set(imm, null);
						return;
					}
				}
			} catch (Exception t) {
			}
		}
	}

	public MemoryUtil(Context context) {
		try {
			activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{},
					new byte[]{}));
			// Only this process is queried, so the report describes the app's own memory.
			processIds = new int[] { android.os.Process.myPid() };
			Class<?> activityManagerClass = Class
					.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
			// getDeclaredMethod needs the exact parameter types, here a single int[]; a failure
			// leaves processMemoryInfoMethod null.
			processMemoryInfoMethod = activityManagerClass
					.getDeclaredMethod(StringDecoder.decode(new byte[]{},
							new byte[]{}),
							new Class[] { int[].class });
		} catch (Exception e) {
		}
	}

	private Debug.MemoryInfo getMemoryInfo() {
		Debug.MemoryInfo memoryInfo = null;
		if (null != this.processMemoryInfoMethod) {
			try {
				// The int array is wrapped in an Object[] so that invoke passes it as the one
				// argument instead of spreading it.
				memoryInfo = ((Debug.MemoryInfo[]) processMemoryInfoMethod
						.invoke(activityManager, new Object[] { processIds }))[0];
			} catch (Exception e) {
			}
		}
		return memoryInfo;
	}

	public String describeMemory() {
		String message = null;
		Debug.MemoryInfo memoryInfo = getMemoryInfo();
		if (null != memoryInfo) {
			message = StringDecoder.decode(new byte[]{},
					new byte[]{})
					+ memoryInfo.dalvikPss
					+ StringDecoder.decode(new byte[]{},
							new byte[]{})
					+ memoryInfo.dalvikSharedDirty
					+ StringDecoder.decode(new byte[]{},
							new byte[]{})
					+ memoryInfo.dalvikPrivateDirty
					+ StringDecoder.decode(new byte[]{},
							new byte[]{})
					+ memoryInfo.nativePss
					+ StringDecoder.decode(new byte[]{},
							new byte[]{})
					+ memoryInfo.nativeSharedDirty
					+ StringDecoder.decode(new byte[]{},
							new byte[]{})
					+ memoryInfo.nativePrivateDirty
					+ StringDecoder.decode(new byte[]{},
							new byte[]{})
					+ memoryInfo.otherPss
					+ StringDecoder.decode(new byte[]{},
							new byte[]{})
					+ memoryInfo.otherSharedDirty
					+ StringDecoder.decode(new byte[]{},
							new byte[]{})
					+ memoryInfo.otherPrivateDirty
					+ StringDecoder.decode(new byte[]{},
							new byte[]{});

			// Used heap is total minus free; for 64 MiB total and 16 MiB free it is 48 MiB,
			// printed as 48.0 after two divisions by 1024.
			long vmHeapSize = Runtime.getRuntime().totalMemory();
			long vmHeapFreeSize = Runtime.getRuntime().freeMemory();
			long vmHeapUsedSize = vmHeapSize - vmHeapFreeSize;
			// The free heap is divided by 1024 only once, so it is printed in KiB while total and
			// used are in MiB; 16 MiB free prints as 16384.0.
			message += StringDecoder.decode(new byte[]{},
					new byte[]{})
					+ vmHeapSize / 1024.0f / 1024.0f
					+ StringDecoder.decode(new byte[]{},
							new byte[]{})

					+ StringDecoder.decode(new byte[]{},
							new byte[]{})
					+ vmHeapUsedSize / 1024.0f / 1024.0f
					+ StringDecoder.decode(new byte[]{},
							new byte[]{})

					+ StringDecoder.decode(new byte[]{},
							new byte[]{})
					+ vmHeapFreeSize / 1024.0f
					+ StringDecoder.decode(new byte[]{},
							new byte[]{});
			// Shifting right by 10 turns bytes into whole KiB by dropping the remainder; 5000
			// bytes gives 4.
			long nativeMallocInfo = android.os.Debug.getNativeHeapSize() >> 10;
			long nativeMallocAlloc = android.os.Debug.getNativeHeapAllocatedSize() >> 10;
			long nativeMallocFree = android.os.Debug.getNativeHeapFreeSize() >> 10;
			message += StringDecoder.decode(new byte[]{},
					new byte[]{})
					+ nativeMallocInfo
					+ StringDecoder.decode(new byte[]{},
							new byte[]{})
					+ nativeMallocAlloc
					+ StringDecoder.decode(new byte[]{},
							new byte[]{})
					+ nativeMallocFree
					+ StringDecoder.decode(new byte[]{},
							new byte[]{});
		}
		// Null when no MemoryInfo was obtained, so callers must handle that case.
		return message;
	}
}
