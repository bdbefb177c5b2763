package com.yunos.tv.exdeviceservice.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合键
 * 
 */
public class CombKey implements Parcelable {
    /**
     * Keys keep insertion order and never hold duplicates. equals depends on that order.
     */
    private List<Integer> keys = new ArrayList<Integer>();
    private String id;

    /**
     * 构造函数，每一个键表示一个键码
     * 
     * @param id
     *            组合键id标识，不能为null，如果相同，则两个组合键是相等的。
     * @param key1
     *            键代码
     * @param key2
     *            键代码
     */
    public CombKey(String id, int key1, int key2) {
        // An id is required because equals treats keys with the same id as equal.
        if ((id == null) || (id.length() <= 0)) {
            throw new IllegalArgumentException("id must not be null or empty");
        }
        // addKey drops duplicates, so equal codes would quietly produce a combination with only
        // one key.
        if (key1 == key2) {
            throw new IllegalArgumentException("keys must not be the same");
        }

        this.id = id;

        addKey(key1);
        addKey(key2);
    }

    /**
     * 构造函数，每一个键表示一个键码
     * 
     * @param id
     *            组合键id标识，不能为null，如果相同，则两个组合键是相等的。
     * @param key1
     *            键代码
     * @param key2
     *            键代码
     * @param key3
     *            键代码
     */
    public CombKey(String id, int key1, int key2, int key3) {
        if ((id == null) || (id.length() <= 0)) {
            throw new IllegalArgumentException("id must not be null or empty");
        }
        if ((key1 == key2) || (key1 == key3) || (key2 == key3)) {
            throw new IllegalArgumentException("keys must not be the same");
        }

        this.id = id;

        addKey(key1);
        addKey(key2);
        addKey(key3);
    }

    /**
     * 返回组合键的id
     * 
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * 添加键到组合键中去
     * 
     * @param key
     *            键码
     */
    public void addKey(int key) {
        if (keys == null) {
            keys = new ArrayList<Integer>();
        }
        // contains boxes key to an Integer and compares by value.
        if (!keys.contains(key)) {
            keys.add(key);
        }
    }

    /**
     * 返回键列表
     * 
     * @return 键列表
     */
    public List<Integer> getKeys() {
        return this.keys;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getName()).append("@").append(Integer.toHexString(hashCode()))
                .append(", mId=").append(id).append(", mKeyList:");

        int len;
        if (keys != null) {
            len = keys.size();
            for (int i = 0; i < len; i++) {
                sb.append(" ").append(Integer.toHexString(keys.get(i)));
            }
        } else {
            sb.append("null");
        }
        return sb.toString();
    }

    /**
     * 计算哈希码
     * 
     * @return 哈希码
     */
    public int hashCode() {
        // equals holds for the same id whatever the keys, and for the same keys whatever the id,
        // so two equal combination keys may share neither: all of them hash alike.
        return 17;
    }

    /**
     * 判断两个组合键是否相等 如果组合键的标识相同,也表示组合键相等.
     * 
     * @param obj
     *            组合键
     * @return 相等返回true;否则返回false
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof CombKey)) {
            return false;
        }
        if (obj == this) {
            return true;
        }

        CombKey other = (CombKey) obj;
        // 标识相同则认为组合键相等
        if (this.id.equals(other.getId())) {
            return true;
        }

        // Different ids can still be equal when the keys match in the same order. A null or empty
        // list on the other side never matches.
        List<Integer> otherKeys = other.getKeys();
        if (otherKeys == null || otherKeys.size() <= 0) {
            return false;
        }

        int len = otherKeys.size();
        if (this.keys.size() != len) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (!this.keys.get(i).equals(otherKeys.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断当前组合键是否与指定的键码列表匹配
     * 
     * @param keyCodes
     *            键码列表
     * @param count
     *            键的个数
     * @return true：如果一致或者false
     */
    public boolean matchesKeys(int[] keyCodes, int count) {
        // count is how many entries of keyCodes are checked. A null array, a count of zero or
        // less, or an array shorter than count never matches.
        if (keyCodes == null || count <= 0 || keyCodes.length < count) {
            return false;
        }

        int len = keys.size();
        // The sizes must match exactly, so pressing extra keys beyond the combination does not
        // match.
        if (len != count) {
            return false;
        }

        // Order does not matter: each key only has to appear somewhere among the first count
        // codes. For example, keys [A, B] match codes {B, A}.
        for (int i = 0; i < len; i++) {
            int key = keys.get(i);
            int findex = 0;
            // 逐一查找
            for (; findex < len; findex++) {
                if (keyCodes[findex] == key) {
                    break;
                }
            }
            if (findex >= len) {
                return false;
            }
        }
        return true;
    }

    /**
     * 从包裹对象中读取数据，参考readFromParcel
     * 
     * @param parcel
     *            Parcel
     */
    CombKey(Parcel parcel) {
        // id and keys come only from the parcel. The checks for a non-empty id and distinct keys
        // done in the public constructors are not applied here.
        readFromParcel(parcel);
    }

    /**
     * 从Parcel中读取对象的值 在创造对象实例的时候会用到
     * 
     * @param p
     *            Parcel
     */
    public void readFromParcel(Parcel p) {
        // The read order must match writeToParcel: key list first, then id. readList appends to
        // the existing list, which is still empty when called from the Parcel constructor.
        p.readList(this.keys, ArrayList.class.getClassLoader());
        this.id = p.readString();
    }

    /**
     * 描述对象类型包含文件描述符 这里默认为0
     * 
     * @return 0
     */
    public int describeContents() {
        return 0;
    }

    /**
     * 将对象写入Parcel中 序列化对象
     * 
     * @param p
     *            Parcel to write the key to
     */
    public void writeToParcel(Parcel p, int flags) {
        p.writeList(keys);
        p.writeString(id);
    }

    /**
     * Creator是Android中的序列化接口，每个实现了Parcelabel接口的类都必须要有一个实现Creator接口的实例CREATOR，
     */
    public static final Parcelable.Creator<CombKey> CREATOR = new CombKeyCreator();
}
