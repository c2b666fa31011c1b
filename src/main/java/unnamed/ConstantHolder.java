package unnamed;

import com.syvetor.vipgift.StringCipher;

public interface ConstantHolder {
    interface TextKeys {
        String text = StringCipher.decode(new byte[]{},new byte[]{});
    }
}
