/*
 * Parses the kernel's input device list into InputDevice2 objects and answers queries about them.
 * The public constructor runs cat on /proc/bus/input/devices and the package constructor takes any
 * Reader. Either way, parsing runs once, at construction. It fills a map keyed by sysfs input
 * index plus one and keeps the raw text as the dump. The later queries only filter that map: a
 * device counts as connected only when it had an MSC line, and the Bluetooth and USB lists and
 * counts are subsets of the connected list.
 */
package com.zenverex.input2;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * use for scan the input devices
 */
public class InputDeviceScanner {
	/**
	 * @category Source type
	 */
	public static final String SOURCE_USB = "USB";
	public static final String SOURCE_BLUETOOTH = "BlueTooth";

	/**
	 * Keyed by the sysfs input index plus one; a later block with the same index replaces the
	 * earlier entry.
	 */
	private HashMap<Integer, InputDevice2> devices = new HashMap<Integer, InputDevice2>();
	/**
	 * Every line read, each followed by "\n", whether or not it belonged to a stored device.
	 */
	private String deviceDump = "";

	public InputDeviceScanner() {
		devices = new HashMap<Integer, InputDevice2>();
		deviceDump = readDeviceDump();
	}

	/**
	 * Parses a devices text read from elsewhere, in the /proc/bus/input/devices format.
	 */
	InputDeviceScanner(Reader source) {
		// The devices map already exists here from its field initializer, so parsing can store
		// into it.
		deviceDump = readDeviceDump(new BufferedReader(source));
	}

	private String readDeviceDump() {
		Process process = null;// 用于获取linux控制台命令行用
		InputStreamReader input = null;// 用于读取控制台命令
		try {
			// Runs the command as a child process and reads its standard output as UTF-8.
			process = Runtime.getRuntime().exec("cat /proc/bus/input/devices");
			input = new InputStreamReader(process.getInputStream(), "utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Without the command's output there is nothing to parse: no devices and an empty dump.
		if (input == null)
			return "";
		// Parsing fills the devices map as a side effect; the returned text becomes the dump.
		String dump = readDeviceDump(new BufferedReader(input));
		// destroy also closes the process's streams, the one the reader wraps among them.
		process.destroy();
		return dump;
	}

	/**
	 * Parses line by line into nowDevice and stores it when a separator line ends its block. A
	 * block is stored only if it had a usable Sysfs line, and the last block is stored only if a
	 * short line follows it.
	 */
	private String readDeviceDump(BufferedReader br) {
		String tmp = "";// 临时缓存当前读取的行
		StringBuffer Stringdevices = new StringBuffer("");// 用于存储读取的devices内容输出用
		InputDevice2 nowDevice = new InputDevice2();

		try {
			// 逐行读取 /proc/bus/input/devices 数据
			while ((tmp = br.readLine()) != null) {
				// 保存所有手机上的devices数据
				Stringdevices.append(tmp).append("\n");
				// 当读取到空行时 说明一个设备读取已经完毕
				if (tmp.length() < 2) {
					// 名称为 Usb Joystick Usb Joystick 且带 LED 的设备不加入集合
					if (nowDevice.getName().equals("Usb Joystick Usb Joystick") && nowDevice.getLed() != -1)
						nowDevice = new InputDevice2();
					else {
						// 统计NAME重复数
						int countName = 1;
						// Only devices already stored are counted: with two stored devices named
						// "Pad", the next "Pad" gets a count of 3.
						for (Integer k : devices.keySet()) {
							if (devices.get(k).getName().equals(nowDevice.getName()))
								countName++;
						}
						nowDevice.setNameCount(countName);

						// 插入新的设备进入集合
						if (nowDevice.getIndex() != -1)
							devices.put(nowDevice.getIndex() + 1, nowDevice);
						// A fresh device starts the next block whether or not this one was stored.
						nowDevice = new InputDevice2();
					}
					// Separator lines never reach the key matching below.
					continue;
				}
				// Each "Key=value" token is read as hex, so "Bus=0003" gives 3. This branch has no
				// try, so a malformed value throws out of the loop and out of the constructor.
				if (tmp.indexOf("Bus=") != -1) {
					String[] values = tmp.split(": ")[1].split(" ");
					// 用于匹配 Bus=0010 Vendor=0003 Product=0004 Version=0110 简单算法实现 解析后的值放置到对应的位置
					// 相应位置参数
					if (values.length > 0)
						nowDevice.setBus(Integer.valueOf(values[0].split("=")[1], 16));
					if (values.length > 1)
						nowDevice.setVendorId(Integer.valueOf(values[1].split("=")[1], 16));
					if (values.length > 2)
						nowDevice.setProductId(Integer.valueOf(values[2].split("=")[1], 16));
					if (values.length > 3)
						nowDevice.setVersion(Integer.valueOf(values[3].split("=")[1], 16));
				} else if (tmp.indexOf("Name=") != -1) {
					try {
						// Takes the text between the first two double quotes; with no quote, the
						// index throws, the error is swallowed, and the name stays "null".
						nowDevice.setName(tmp.split("\"")[1]);
					} catch (Exception e) {
					}
				} else if (tmp.indexOf("Phys=") != -1) {
					try {
						// Takes only the text between the first and second '='; an empty value
						// like "P: Phys=" gives a one-element array, so the index throws and phys
						// stays "null".
						nowDevice.setPhys(tmp.split("=")[1]);
					} catch (Exception e) {
					}
				} else if (tmp.indexOf("Sysfs=") != -1) {
					try {
						// For a path ending in "/input/input5" the index is 5. The source type
						// comes from "usb" or "bluetooth" anywhere on the line. If the index fails
						// to parse, the type is not set either.
						nowDevice.setIndex(Integer.valueOf(tmp.substring(tmp.lastIndexOf("/input") + 6)));
						if (tmp.indexOf("usb") != -1)
							nowDevice.setSourceType(SOURCE_USB);
						else if (tmp.indexOf("bluetooth") != -1)
							nowDevice.setSourceType(SOURCE_BLUETOOTH);
					} catch (Exception e) {
					}

				} else if (tmp.indexOf("Uniq=") != -1) {
					try {
						nowDevice.setUniq(tmp.split("=")[1]);
					} catch (Exception e) {
					}
				} else if (tmp.indexOf("Handlers=") != -1) {
					try {
						// For "Handlers=kbd event3 " this gives ["kbd", "event3"], since split
						// drops trailing empty strings. setHandlers then sets eventNumber to 3.
						nowDevice.setHandlers(tmp.split("=")[1].split(" "));
					} catch (Exception e) {
					}
				} else if (tmp.indexOf("PROP=") != -1) {
					try {
						// PROP, REL and MSC are parsed as decimal, while LED below is parsed as
						// hex.
						nowDevice.setProp(Integer.valueOf(tmp.split("=")[1]));
					} catch (Exception e) {
					}
				} else if (tmp.indexOf("EV=") != -1) {
					try {
						nowDevice.setEv(tmp.split("=")[1]);
					} catch (Exception e) {
					}
				} else if (tmp.indexOf("KEY=") != -1) {
					try {
						nowDevice.setKeys(tmp.split("=")[1].split(" "));
					} catch (Exception e) {
					}
				} else if (tmp.indexOf("REL=") != -1) {
					try {
						nowDevice.setRel(Integer.valueOf(tmp.split("=")[1]));
					} catch (Exception e) {
					}
				} else if (tmp.indexOf("ABS=") != -1) {
					try {
						nowDevice.setAbs(tmp.split("=")[1].split(" "));
					} catch (Exception e) {
					}
				} else if (tmp.indexOf("MSC=") != -1) {
					try {
						// A parsed MSC value is what makes getConnectedDevices include the device.
						nowDevice.setMsc(Integer.valueOf(tmp.split("=")[1]));
					} catch (Exception e) {
					}
				} else if (tmp.indexOf("LED=") != -1) {
					try {
						nowDevice.setLed(Integer.valueOf(tmp.split("=")[1], 16));
					} catch (Exception e) {
					}
				}
			}
		} catch (IOException e) {
			// On a read error, the text and devices gathered so far are kept.
			e.printStackTrace();
		}
		return Stringdevices.toString();
	}

	public String getDeviceDump() {
		return deviceDump;
	}

	/**
	 * The argument is matched against the map key, which is the sysfs index plus one.
	 */
	public InputDevice2 getDevice(int eventNumber) {
		return devices.containsKey(eventNumber) ? devices.get(eventNumber)
				: null;
	}

	public String getDeviceName(int eventNumber) {
		return devices.containsKey(eventNumber) ? devices.get(eventNumber)
				.getName() : "unKnown";
	}

	/**
	 * 得到连接的游戏手柄设备列表
	 */
	public List<InputDevice2> getConnectedDevices() {

		// The map is a HashMap, so the order of the returned list is not defined.
		List<InputDevice2> devices2 = new ArrayList<InputDevice2>();
		for (int k : devices.keySet()) {

			if (devices.get(k).getMsc() != -1) {

				devices2.add(devices.get(k));
			}
		}

		return devices2;
	}

	/**
	 * 得到所有蓝牙手柄
	 */
	public List<InputDevice2> getBluetoothDevices() {

		List<InputDevice2> devices2 = new ArrayList<InputDevice2>();
		// Filters the connected list, so a Bluetooth device without an MSC line is excluded.
		for (InputDevice2 inputDevice : getConnectedDevices()) {

			if (inputDevice.getSourceType().equals(SOURCE_BLUETOOTH)) {

				devices2.add(inputDevice);
			}
		}

		return devices2;
	}

	/**
	 * 得到所有USB手柄
	 */
	public List<InputDevice2> getUsbDevices() {

		List<InputDevice2> devices2 = new ArrayList<InputDevice2>();
		for (InputDevice2 inputDevice : getConnectedDevices()) {

			if (inputDevice.getSourceType().equals(SOURCE_USB)) {

				devices2.add(inputDevice);
			}
		}

		return devices2;
	}

	/**
	 * 得到链接手柄总数
	 */
	public int getConnectedCount() {
		// Each count rebuilds its list from the map.
		return getConnectedDevices().size();
	}
	
	/*
	 * 返回蓝牙手柄连接数量
	 */
	public int getBluetoothCount() {
		return getBluetoothDevices().size();
	}
	
	/*
	 * 返回USB手柄数量
	 */
	public int getUsbCount() {
		return getUsbDevices().size();
	}
}
