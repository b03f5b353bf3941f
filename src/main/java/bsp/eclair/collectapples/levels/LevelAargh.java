package bsp.eclair.collectapples.levels;

import bsp.eclair.collectapples.Constants;

/**
 * Класс настройки уровня aargh.
 */
public class LevelAargh extends LevelAbstract {

    /**
     * Конструктор
     */
    public LevelAargh() {
        // тип уровня [0..3]
        mType = Constants.LEVEL_AARGH;
        // задержка добавления новых яблок
        mAddApplesSleepTime = 1500;
        // скорость падения яблок
        mSpeedY = 10;
    }

}
