package bsp.eclair.collectapples.levels;

import bsp.eclair.collectapples.Constants;

/**
 * Класс настройки уровня medium.
 */
public class LevelMedium extends LevelAbstract {

    /**
     * Конструктор
     */
    public LevelMedium() {
        // тип уровня [0..3]
        mType = Constants.LEVEL_MEDIUM;
        // задержка добавления новых яблок
        mAddApplesSleepTime = 2000;
        // скорость падения яблок
        mSpeedY = 2;
    }

}
