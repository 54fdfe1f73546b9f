// Stand-in for Fresco 0.9.0's native memory library (libmemchunk), which only Android builds have: a Robolectric
// shadow of com.facebook.imagepipeline.memory.NativeMemoryChunk whose native calls work on Java byte arrays.
// Test class path only; switched on by AppLauncher's @Config so the start command's pictures draw.
package belbedex.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk")
public class ShadowNativeMemoryChunk
{
	/** Each chunk's bytes by its start address; an address inside a chunk finds it by floorEntry. */
	private static final TreeMap<Long, byte[]> chunks = new TreeMap<>();
	private static long next = 0x1000;

	/** Skips the static block, which loads the native library. */
	@Implementation
	protected static void __staticInitializer__()
	{
	}

	/**
	 * Unlike native allocation, addresses here are a counter rather than real pointers and are
	 * never reused after nativeFree, and each new chunk's bytes start as zeros. The 0x1000 gap
	 * after every chunk keeps floorEntry of any address inside a chunk on that same chunk.
	 */
	@Implementation
	protected static synchronized long nativeAllocate(int size)
	{
		long address = next;
		next += size + 0x1000;
		chunks.put(address, new byte[size]);
		return address;
	}

	@Implementation
	protected static synchronized void nativeFree(long address)
	{
		chunks.remove(address);
	}

	@Implementation
	protected static synchronized void nativeCopyToByteArray(long address, byte[] array, int offset, int count)
	{
		Map.Entry<Long, byte[]> chunk = chunks.floorEntry(address);
		System.arraycopy(chunk.getValue(), (int) (address - chunk.getKey()), array, offset, count);
	}

	@Implementation
	protected static synchronized void nativeCopyFromByteArray(long address, byte[] array, int offset, int count)
	{
		Map.Entry<Long, byte[]> chunk = chunks.floorEntry(address);
		System.arraycopy(array, offset, chunk.getValue(), (int) (address - chunk.getKey()), count);
	}

	@Implementation
	protected static synchronized void nativeMemcpy(long to, long from, int count)
	{
		Map.Entry<Long, byte[]> source = chunks.floorEntry(from);
		Map.Entry<Long, byte[]> target = chunks.floorEntry(to);
		System.arraycopy(source.getValue(), (int) (from - source.getKey()),
		        target.getValue(), (int) (to - target.getKey()), count);
	}

	@Implementation
	protected static synchronized byte nativeReadByte(long address)
	{
		Map.Entry<Long, byte[]> chunk = chunks.floorEntry(address);
		return chunk.getValue()[(int) (address - chunk.getKey())];
	}
}
