/*
 * Keeps a shared static list of account directory names found on external storage and expands path
 * templates against it. refreshAccountIds fills the list; resolveDirectories turns each template
 * into absolute File paths, one per account for templates holding the placeholder.
 */
package com.seldeno.picent.app.album.wechat;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WechatDirectories {

  public static List<String> accountIds = new ArrayList<>();

  /**
   * Clears the list first, so a missing or unusable storage root leaves it empty rather than
   * stale.
   */
  public static void refreshAccountIds(){
    accountIds.clear();

    File sd = Environment.getExternalStorageDirectory();
    if(null == sd || !sd.exists() || !sd.isDirectory()){
      return;
    }
    String sd_path = sd.getAbsolutePath();

    File tencent = new File(sd_path.concat("/tencent/MicroMsg"));
    File[] files = tencent.listFiles();
    if( files != null ) {
      for (int i = 0; i < files.length; i++) {
        File file = files[i];
        if(file == null){
          continue;
        }
        String id = file.getName();
        // Accepts only 32-character names that can be listed, skipping any already found, so an id
        // present under both bases is kept once.
        if( id != null && id.length() == 32 && file.exists() && file.listFiles() != null && !accountIds.contains(file.getName())){
          accountIds.add(file.getName());
        }

      }
    }

    File android = new File(sd_path.concat("/android/data/com.tencent.mm/micromsg"));
    files = android.listFiles();
    if(files != null) {
      for (int i = 0; i < files.length; i++) {
        File file = files[i];
        if (file == null) {
          continue;
        }
        String id = file.getName();
        if(id != null && id.length() == 32 && file.exists() && file.listFiles() != null && !accountIds.contains(file.getName())){
          accountIds.add(file.getName());
        }
      }
    }

  }

  public static List<File> resolveDirectories(List<String> dirs) {
    if (accountIds == null) return null;
    List<File> files = new ArrayList<>();

    String sd_path = Environment.getExternalStorageDirectory().getAbsolutePath();
    if (TextUtils.isEmpty(sd_path)) return null;

    for (String dir : dirs) {
      // "ssssss" is a placeholder for each account directory
      if (dir.contains("ssssss")) {
        for (String accountId : accountIds) {
          // With ids A and B, "/x/ssssss/emoji" yields root+"/x/A/emoji" and root+"/x/B/emoji";
          // with no ids it yields nothing.
          files.add(new File(sd_path + dir.replace("ssssss", accountId)));
        }
      } else {
        files.add(new File(sd_path + dir));
      }
    }
    return files;
  }

}
