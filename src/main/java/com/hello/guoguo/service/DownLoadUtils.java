/*
 * Static file and UI helpers for the download code: recursive deletion, the ROM directory on
 * external storage or in the download cache, file names taken from paths, seconds formatted as
 * hour/minute/second text, and a reflective call to Activity.overridePendingTransition.
 */
package com.hello.guoguo.service;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Method;

public class DownLoadUtils
{

    // 删除整个目录
    public static void deleteRecursively(File file)
    {
        // Children are deleted first because a directory can only be deleted once it is empty; a
        // missing path does nothing.
        if (file.exists())
        {
            if (file.isFile())
            {
                file.delete();
            } else if (file.isDirectory())
            {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++)
                {
                    deleteRecursively(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * 获取存储Rom的目录
     * 
     * @param title
     *            目录名称
     * @return 返回目录
     */
    public static String getRomDirectory(String title)
    {
        String directory;
        // A null or empty title adds no subdirectory, and a title without a trailing slash gets
        // one, e.g. "gba" becomes "gba/".
        if (title == null || title.equals("") || title.endsWith("/"))
        {
        } else
        {
            title = title + "/";
        }
        // Without mounted external storage, the ROMs go under the download cache directory
        // instead.
        if (isSdCardMounted())
        {
            directory = Environment.getExternalStorageDirectory().toString() + "/dwgame/roms/" + title;
        } else
        {
            directory = Environment.getDownloadCacheDirectory().toString() + "/dwgame/roms/" + title;
        }
        File f = new File(directory);
        if (!f.exists())
        {
            // The directory is created on demand, so callers can write into the returned path
            // directly.
            f.mkdirs();
        }
        return directory;
    }

    /**
     * 判断SDCard是否加载
     * 
     * @return SD卡是否加载
     */
    @SuppressWarnings("deprecation")
    public static boolean isSdCardMounted()
    {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        return false;
    }

    /**
     * 设置过渡动画
     */
    public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim)
    {
        Class[] paramTypesClasses = new Class[2];
        paramTypesClasses[0] = int.class;
        paramTypesClasses[1] = int.class;

        try
        {
            // Invoked by reflection; any exception, such as the method being absent, is printed
            // and ignored.
            Class<?> c = Class.forName("android.app.Activity");
            Method m = c.getDeclaredMethod("overridePendingTransition", paramTypesClasses);
            m.invoke(activity, enterAnim, exitAnim);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 根据链接获取文件名
     */
    public static String getFileName(String path)
    {
        // Returns the text after the last slash, e.g. "a/b/rom.zip" gives "rom.zip", or null when
        // the path has no slash.
        int lastSlash = path.lastIndexOf("/");
        String fileName = null;
        if (lastSlash != -1)
        {
            fileName = path.substring(lastSlash + 1);
        }
        return fileName;
    }

    /**
     * 清空文件夹
     */
    public static void clearDirectory(File dir)
    {
        if (dir == null)
        {
            return;
        }
        if (!dir.exists())
        {
            return;
        }
        if (!dir.isDirectory())
        {
            return;
        }
        // 文件还存在并且是一个目录
        File[] fs = dir.listFiles();
        // Only direct children are deleted; File.delete fails on non-empty subdirectories, so
        // those are left in place.
        for (File f : fs)
        {
            f.delete();
        }

    }

    /**
     * 把秒转化为正规时间
     */
    public static String formatTime(int time)
    {
        String hour;
        String minute;
        String second;
        int hourInt;
        int minuteInt;
        int secondInt;
        String strTime = "";
        if (time <= 0)
            return "00分00秒";
        else
        {
            // Under an hour the result is minutes and seconds, e.g. 125 gives "02分05秒".
            minuteInt = time / 60;
            if (minuteInt < 60)
            {
                secondInt = time % 60;
                minute = padTwoDigits(minuteInt);
                second = padTwoDigits(secondInt);
                strTime = minute + "分" + second + "秒";
                return strTime;

            } else
            {
                // An hour or more adds hours, e.g. 3725 gives "01时02分05秒"; above 99 hours a fixed
                // "99时99分99秒" is returned.
                hourInt = minuteInt / 60;
                if (hourInt > 99)
                    return "99时99分99秒";
                minuteInt = minuteInt % 60;
                secondInt = time - hourInt * 3600 - minuteInt
                        * 60;
                hour = padTwoDigits(hourInt);
                minute = padTwoDigits(minuteInt);
                second = padTwoDigits(secondInt);
                strTime = hour + "时" + minute + "分" + second
                        + "秒";
                return strTime;
            }

        }
    }


    public static String padTwoDigits(int number)
    {
        // Pads 0 to 9 with a leading zero; negative and larger numbers are printed unchanged.
        return number < 10 && number >= 0 ? "0" + Integer.toString(number) : number + "";
    }
}
