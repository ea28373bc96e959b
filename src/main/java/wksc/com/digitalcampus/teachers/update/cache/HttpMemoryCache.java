/*
 * Maps request keys to response strings through soft references, so the garbage collector may drop
 * entries when memory is low.
 */
package wksc.com.digitalcampus.teachers.update.cache;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class HttpMemoryCache {
	private HashMap<String, SoftReference<String>> cache = new HashMap<String, SoftReference<String>>();

	public String get(String id) {
		if (!cache.containsKey(id))
			return null;
		SoftReference<String> ref = cache.get(id);
		// Null here can mean the value was collected while the key stays in the map.
		return ref.get();
	}

	public void put(String id, String content) {
		cache.put(id, new SoftReference<String>(content));
	}

	public void clear(){
		if(cache!=null&&!cache.isEmpty()){
			cache.clear();	
		}
	}
}
