/*
 * Keeps the news app's files on external storage under one root folder: cached text in newscache,
 * collected news in collectnews, collected pictures in collectionpic and other downloaded pictures
 * in pic. Methods that take a URL turn it into a file name with convertUrlToFileName, so one URL
 * maps to the same name in every folder. Collecting a news item copies its cached file from
 * newscache into collectnews, so saveFile must have stored it first. Read methods return null when
 * a file is missing or unreadable rather than throwing. When no card is mounted getSDPath yields
 * an empty string, so paths start at "/jinghuanews".
 */
package com.dalrivo.news.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.dalrivo.news.bean.News;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.domain.parser.ParseForData;
import com.dalrivo.news.domain.parser.ParserForNewsList;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;

public class DepositFile {

	/**
	 * Holds only the relative part "jinghuanews/newscache". It is static, so every instance shares
	 * it, and each buildCachePath call overwrites it.
	 */
	private static String cachePath;

	/**
	 * SDCard上目录路径组合
	 * @return
	 */
	private String buildCachePath() {
		// Assigning afresh instead of appending keeps repeated calls from stacking "/newscache"
		// onto the previous value.
		cachePath = "jinghuanews";
		cachePath += "/newscache";
		return getSDPath() + "/" + cachePath;
	}

	/**
	 * 收藏图片本地文件是否存在
	 * @param url
	 * @return
	 */
	public boolean appsPicFile(String url) {
		// Only checks for the file; unlike collectionPicFile it never creates the folder.
		String dataParentPath = getSDPath() + "/"
				+ "jinghuanews" + "/"
				+ "collectionpic";
		File file = new File(dataParentPath + "/"
				+ convertUrlToFileName(url));
		return file.exists();
	}

	/**
	 * 取消收藏
	 * @param context
	 * @param filename
	 * @return
	 */
	public boolean cancelCollectNews(Context context, String filename) {
		filename = this.convertUrlToFileName(filename);
		String sdFileSrc = getSDPath() + "/" + "jinghuanews"
				+ "/" + "collectnews";
		File sdFile = new File(sdFileSrc, filename);
		// Returns false when nothing was there to remove; otherwise it returns the result of
		// delete.
		return sdFile.exists() ? sdFile.delete() : false;
	}
	/**删除收藏图片
	 * @param context
	 * @param filename
	 * @return
	 */
	public boolean cancelCollectPic(Context context, String filename) {
		filename = this.convertUrlToFileName(filename);
		String sdFileSrc = getSDPath() + "/" + "jinghuanews"
				+ "/" + "collectionpic" + "/";
		File sdFile = new File(sdFileSrc, filename);
		return sdFile.exists() ? sdFile.delete() : false;
	}
	/**清空收藏新闻
	 * 
	 */
	public void cleanAll() {
		// Only direct children are deleted. A subdirectory that still has content stays, because
		// File.delete removes only empty directories.
		String sdFileSrc =  getSDPath()+ "/" + "jinghuanews"
				+ "/"+"collectnews";
		File tmp = new File(sdFileSrc);
		if (!tmp.exists()) {
			return;
		} else {
			File[] file = tmp.listFiles();
			//删除文件
			if (file != null) {
				for (File f : file) {
					f.delete();
				}
			}
		}
	}
	/**
	 * 收藏新闻信息
	 * @param context
	 * @param url
	 */
	public void collectNews(Context context, String url) {
		// The file name is the same in both folders, so isExist and readCollection find the copy
		// under the name used by saveFile.
		String filename = this.convertUrlToFileName(url);
		String srcPath = getSDPath()
				+ "/"
				+ "jinghuanews"
				+ "/" + "newscache";
		String desPath =  getSDPath()
				+ "/"
				+ "jinghuanews"
				+ "/"+"collectnews";
		copyFile(srcPath, desPath, filename);
	}

	/**
	 * url转换文件名
	 * @param url
	 * @return
	 */
	public String convertUrlToFileName(String url) {
		String filename = url.replace("/", "");
		filename = filename.replace(".", "");
		// 剪切得到后段
		filename = filename.substring(filename.length() / 2,
				filename.length());
		return filename;
	}

	/**
	 * 文件复制
	 * 
	 * @param srcPath
	 * @param desPath
	 */
	public void copyFile(String srcPath, String desPath, String filename) {
		// Scans the source listing for an exact name match and overwrites any destination file of
		// that name. The destination folder is created even when no source file matches. Any
		// exception is printed and the copy stops.
		try {
			File file = new File(srcPath);
			File desFile = new File(desPath);
			if (!desFile.exists()) {
				desFile.mkdirs();
			}
			if (file.exists()) {
				for (File tmp : file.listFiles()) {
					if (filename.equals(tmp.getName())) {
						BufferedInputStream bis = null;
						BufferedOutputStream bos = null;
						try {
							bis = new BufferedInputStream(new FileInputStream(
									tmp));
							File desf = new File(desPath, filename);
							bos = new BufferedOutputStream(
									new FileOutputStream(desf));
							// Only len bytes are written each pass, so a short final read does not
							// copy leftover bytes from the previous chunk.
							byte[] b = new byte[5 * 1024];
							int len = 0;
							while ((len = bis.read(b)) != -1) {
								bos.write(b, 0, len);
							}
							bos.flush();
						} finally {
							if (bis != null) {
								bis.close();
							}
							if (bos != null) {
								bos.close();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除目录
	 * 
	 * @param pFile
	 */
	public void deleteFile(File pFile) {
		// Empties a directory recursively but never deletes the directory passed in. A plain file
		// passed in is deleted.
		if (pFile.isDirectory()) {
			File tFiles[] = pFile.listFiles();
			for (int i = 0; i < tFiles.length; i++) {
				deleteFile(tFiles[i]);
				// The recursive call has already emptied a child directory, so this delete can
				// remove it. For a child that is a plain file the file is already gone and this
				// delete just returns false.
				tFiles[i].delete();
			}
		} else
			pFile.delete();
	}

	/**
	 * 判断文件是否存在，不存在创建
	 * 
	 * @param url
	 * @return
	 */
	public File collectionPicFile(String url) {
		String dataParentPath = getSDPath() + "/"
				+ "jinghuanews" + "/"
				+ "collectionpic";
		File filepath = new File(dataParentPath);
		if (!filepath.exists()) {
			filepath.mkdirs();
		}
		File file = new File(dataParentPath + "/"
				+ convertUrlToFileName(url));
		return file;
	}

	/**
	 * 文件大小
	 * 
	 * @param file
	 * @return
	 */
	public long getFileSize(File file) {
		// Sums the lengths of all files below the directory, recursing into subdirectories. If the
		// argument does not exist or is not a directory, listFiles returns null and the loop
		// throws NullPointerException.
		long size = 0;
		File flist[] = file.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	/**
	 * 获取缓存大小
	 * 
	 * @param context
	 * @return
	 */
	public String getFileTotalSize(Context context) {
		long filesize = 0;
		String convertFileSize = null;
		String dataParentPath = getSDPath() + "/" + "jinghuanews" + "/"
				+ "newscache";
		File f = new File(dataParentPath);

		// If newscache does not exist, getFileSize throws, the catch swallows it and the method
		// returns null rather than a size.
		try {
			filesize = getFileSize(f);
			DecimalFormat df = new DecimalFormat("#.00");
			// The thresholds are powers of 1024. Example: 1536 bytes is at least 1024 and below
			// 1048576, so 1536/1024 = 1.5 formats as "1.50K". A 512-byte cache gives "512.00B".
			if (filesize == 0) {
				convertFileSize = "0.0B";
			} else if (filesize < 1024) {
				convertFileSize = df.format((double) filesize) + "B";
			} else if (filesize < 1048576) {
				convertFileSize = df.format((double) filesize / 1024) + "K";
			} else if (filesize < 1073741824) {
				convertFileSize = df.format((double) filesize / 1048576) + "M";
			} else {
				convertFileSize = df.format((double) filesize / 1073741824)
						+ "G";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertFileSize;
	}

	/**
	 * 获取缓存文件
	 * 
	 * @param filename
	 * @param cache
	 * @return
	 */
	public File getPic(String filename, String cache) {
		// Builds the path under the named subfolder of the root; it neither checks that the file
		// exists nor creates anything.
		File file = null;
		filename = convertUrlToFileName(filename);
		String path = getSDPath() + "/" + "jinghuanews" + "/" + cache;
		file = new File(path, filename);
		return file;
	}

	/**
	 * 获取SD卡根目录路径
	 * 
	 * @return
	 */
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		// An empty string, not null, signals an unmounted card.
		return sdDir != null ? sdDir.toString() : "";
	}

	/**
	 * 判断文件是否存在collectnews中
	 * 
	 * @param context
	 * @param filename
	 * @return
	 */
	public boolean isExist(Context context, String filename) {
		filename = this.convertUrlToFileName(filename);
		String sdFileSrc = getSDPath() + "/" + "jinghuanews"
				+ "/" + "collectnews";
		return new File(sdFileSrc, filename).exists();
	}

	/**
	 * 判读文件是否在newscache
	 * 
	 * @param context
	 * @param filename
	 * @return
	 */
	public boolean isExistForNewscache(Context context, String filename) {
		filename = this.convertUrlToFileName(filename);
		String sdFileSrc = getSDPath() + "/" + "jinghuanews"
				+ "/" + "newscache";
		return new File(sdFileSrc, filename).exists();
	}

	/**
	 * 读取收藏信息
	 * 
	 * @param context
	 * @param filename
	 * @return
	 */
	public String readCollection(Context context, String filename) {
		// Returns null for a null name, a missing file or any read error; the empty catch keeps
		// the null.
		String result = null;
		if (filename != null) {
			BufferedReader reader = null;
			try {
				StringBuilder out = new StringBuilder();
				String req = buildCachePath();
				String path = req;
				// Reuses the cache path and swaps its folder name to reach the collection folder.
				path = path.replace("newscache", "collectnews");
				filename = convertUrlToFileName(filename);
				File file = new File(path + "/" + filename);
				reader = new BufferedReader(new FileReader(file));
				String line;
				// readLine drops line terminators, so the lines come back joined with no
				// separator.
				while ((line = reader.readLine()) != null)
					out.append(line);
				result = out.toString();
			} catch (Exception e) {

			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		}
		return result;
	}

	/**
	 * 读取缓存
	 * 
	 * @param context
	 * @param filename
	 * @return
	 */
	public String readFile(Context context, String filename) {
		String result = null;
		if (filename != null) {
			BufferedReader reader = null;
			try {
				StringBuilder out = new StringBuilder();
				String req = buildCachePath();
				String path = req;
				filename = convertUrlToFileName(filename);
				File file = new File(path + "/" + filename);
				// Returning here still runs the finally block, which skips closing because reader
				// is still null.
				if (!file.exists()) {
					return result;
				}
				reader = new BufferedReader(new FileReader(file));
				String line;
				while ((line = reader.readLine()) != null)
					out.append(line);
				result = out.toString();
			} catch (Exception e) {

			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		}
		return result;
	}

	/**
	 * 读出缓存与解析
	 * 
	 * @param context
	 * @param filename
	 * @param isNewsList
	 *            true 按新闻列表解析
	 * @param type
	 *            true 按 News 解析，否则按 NewsList 解析
	 * @return
	 */
	public List readFileAndParser(Context context, String filename,
			boolean isNewsList, boolean type) {
		// The file is read the same way as in readFile. Parsing is kept outside the reading try so
		// a JSONException is handled separately from I/O errors.
		List lists = null;
		if (filename != null) {
			StringBuilder out = null;
			BufferedReader reader = null;
			try {
				String req = buildCachePath();
				filename = convertUrlToFileName(filename);
				File file = new File(req + "/" + filename);
				reader = new BufferedReader(new FileReader(file));
				out = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null)
					out.append(line);

			} catch (Exception e) {
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// out stays null when the file cannot be opened, because FileReader throws before out
			// is assigned, so nothing is parsed. If a read fails partway, the partial text is
			// still parsed.
			if (out != null) {
				try {
					// isNewsList takes precedence over type; a JSONException leaves the result
					// null.
					if (isNewsList) {
						lists = new ParserForNewsList().parser(out.toString());
					} else {

						if (type) {
							lists = new ParseForData().parse(out.toString(),
									News.class);
						} else {
							lists = new ParseForData().parse(out.toString(),
									NewsList.class);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return lists;
	}

	/**
	 * 缓存清理
	 * 
	 * @param file
	 * @return
	 */
	public boolean removeCache(String file) {
		// Returns true only when the folder at the path is left with zero bytes after deletion. If
		// the path names a plain file, it is deleted, then getFileSize throws and the result stays
		// false.
		boolean isRemoved = false;
		File f = new File(file);
		// 删除文件
		deleteFile(f);
		// 获取缓存大小
		try {
			long filesize = getFileSize(f);
			if (filesize <= 0) {
				isRemoved = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isRemoved;
	}

	/**
	 * 保存收藏图片
	 * 
	 * @param context
	 * @param urlString
	 *            :图片的url
	 */
	public void saveCollectionPicToFile(Context context, String urlString) {
		if (urlString == null) {
			return;
		}
		InputStream is = null;
		BufferedOutputStream bos = null;
		// Creates the collectionpic folder before downloading, so the folder exists even if the
		// download fails.
		File file = this.collectionPicFile(urlString);
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			int len;
			bos = new BufferedOutputStream(new FileOutputStream(file));
			// Copies one byte per read call; the buffered output keeps writes to the file in
			// chunks.
			while ((len = is.read()) != -1)
				bos.write(len);
		} catch (Exception e) {
			e.printStackTrace();
			// A partly written picture is removed, so it does not count as collected.
			if (bos != null) {
				file.delete();
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 存储文件
	 * 
	 * @param context
	 * @param result
	 * @param filename
	 */
	public void saveFile(Context context, String result, String filename) {
		// A null result writes nothing. An existing file of the same name is overwritten, because
		// FileOutputStream truncates it.
		if (result == null) {
			return;
		}
		filename = convertUrlToFileName(filename);
		String path = buildCachePath();
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		File file = new File(path + "/" + filename);
		try {
			file.createNewFile();
			try (FileOutputStream fos = new FileOutputStream(file)) {
				// getBytes uses the platform default charset. Write errors are silently swallowed
				// by the catches below.
				fos.write(result.getBytes());
				fos.flush();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * 下载图片，存储到sdcard
	 * 
	 * @param context
	 * @param url
	 *            图片的网络路径
	 * @param isPic
	 *            true 表示为广告图片
	 */
	public void savePicToFile(Context context, String url, boolean isPic) {
		BufferedOutputStream bufferedOutputStream = null;
		InputStream inputStream = null;
		String dataParentPath = getSDPath() + "/"
				+ "jinghuanews" + "/"
				+ "pic";
		File filepath = new File(dataParentPath);
		if (!filepath.exists()) {
			filepath.mkdirs();
		}
		File file = new File(dataParentPath + "/" + convertUrlToFileName(url));

		try {
			URL connurl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) connurl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			inputStream = conn.getInputStream();
			int len;
			bufferedOutputStream = new BufferedOutputStream(
					new FileOutputStream(file));
			while ((len = inputStream.read()) != -1)
				bufferedOutputStream.write(len);
			// The URL is stored only after the whole download loop finishes, so a failed download
			// leaves "adurl" unchanged.
			if (isPic) {
				// 广告图片信息存入sharedPreference
				SharedPreferences sp = context.getSharedPreferences("config",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("adurl", url);
				// commit writes synchronously. Its boolean result is ignored.
				edit.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
